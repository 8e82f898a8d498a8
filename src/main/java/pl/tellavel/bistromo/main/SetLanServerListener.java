/*
 * Lists the root of the LAN server typed on the screen on a worker thread. It then offers the
 * entries in a dialog on the UI thread and writes the pick through put. put is the step that
 * subclasses change; SetLanDirListener overrides it to fill the directory field instead.
 */
package pl.tellavel.bistromo.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import bistro.engine.core.sync.LanConfig;
import jcifs.smb.SmbFile;

/**
 * LAN "Ustaw" by the server: lists what smb://server/ offers (its shares) and puts the pick into
 * the server field as server/share.
 */
public class SetLanServerListener implements View.OnClickListener
{
	/**
	 * Package-visible so that a subclass's put can reach the screen's fields.
	 */
	final BistromoKonfiguracjaDostepowaActivity activity;

	public SetLanServerListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		final LanConfig lan = TestClickListener.lanConfig(activity);
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// An empty path lists the server root; any failure goes to the catch and is
					// shown in a dialog.
					final SmbFile[] files = lan.list("");
					final String[] names = new String[files.length];
					for(int i = 0; i < files.length; i++)
					{
						// SMB share and folder names end in a slash; for example data/ becomes
						// data.
						names[i] = files[i].getName().replace("/", "");
					}
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							// The server text is trimmed for both the dialog title and put, so
							// server/share carries no stray spaces.
							choose(lan.server.toString().trim(), names);
						}
					});
				}
				catch(Exception e)
				{
					TestClickListener.show(activity, TestClickListener.error(e));
				}
			}
		}).start();
	}

	private void choose(final String server, final String[] names)
	{
		// An empty listing gets a message instead of an empty dialog.
		if(names.length == 0)
		{
			TestClickListener.show(activity, "Serwer " + server + " nic nie udostępnia");
			return;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(server);
		builder.setItems(names, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				put(server, names[which]);
			}
		});
		builder.show();
	}

	void put(String server, String name)
	{
		activity.lanServerField.setText(server + "/" + name);
	}
}
