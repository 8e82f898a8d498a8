package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.view.View;

import bistro.engine.core.sync.FtpConfig;
import bistro.engine.core.sync.LanConfig;
import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/**
 * Testuj: tries the connection of the shown panel with the values on the screen, off the UI
 * thread (LAN: lists smb://server/directory/, FTP: logs in and enters the directory, TCP:
 * connects), and says OK or the error.
 */
public class TestClickListener implements View.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public TestClickListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		final int type = activity.syncTypeSpinner.getSelectedItemPosition();
		final FtpConfig ftp = new FtpConfig(activity.getApplicationContext());
		ftp.server.append(activity.ftpServerField.getText());
		ftp.user.append(activity.ftpUserField.getText());
		ftp.password.append(activity.ftpPasswordField.getText());
		ftp.port.append(activity.ftpPortField.getText());
		ftp.directory.append(activity.ftpDirField.getText());
		ftp.passiveMode = activity.passiveModeCheckBox.isChecked();
		final LanConfig lan = lanConfig(activity);
		final TcpClient tcp = new TcpClient(activity.getApplicationContext());
		tcp.server.append(activity.tcpServerField.getText());

		new Thread(new Runnable()
		{
			public void run()
			{
				String message;
				try
				{
					switch(type)
					{
						case 1:
							lan.list(lan.directory.toString());
							message = "Test LAN: OK";
							break;
						case 2:
							ftp.connect().ftpDisconnect();
							message = "Test FTP: OK";
							break;
						case 3:
							tcp.connect();
							tcp.close();
							message = "Test TCP: OK";
							break;
						default:
							return;
					}
				}
				catch(Exception e)
				{
					message = error(e);
				}
				show(activity, message);
			}
		}).start();
	}

	/** The LAN settings as the screen shows them. */
	static LanConfig lanConfig(BistromoKonfiguracjaDostepowaActivity activity)
	{
		final LanConfig lan = new LanConfig(activity.getApplicationContext());
		lan.server.append(activity.lanServerField.getText());
		lan.directory.append(activity.lanDirField.getText().toString().replace('\\', '/'));
		lan.user.append(activity.lanUserField.getText());
		lan.password.append(activity.lanPasswordField.getText());
		return lan;
	}

	static String error(Exception e)
	{
		return "Błąd: " + (e.getMessage() != null ? e.getMessage() : e.toString());
	}

	/** Shows the message in a dialog, from any thread. */
	static void show(final Activity activity, final String message)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				BistromoZmienneGlobalne.pokazDialogInfo(message, activity);
			}
		});
	}
}
