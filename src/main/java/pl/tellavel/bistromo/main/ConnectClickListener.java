/*
 * Replaces the test screen's TCP connection: it closes any existing one, loads the stored server
 * address and connects on a new thread. Back on the UI thread, it stores the client on the
 * activity, or closes the socket if the activity is finishing.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

import bistro.engine.core.sync.TcpClient;

/** Połącz: connects to the stored TCP server off the UI thread. */
public class ConnectClickListener implements View.OnClickListener
{
	private final BistromoTestTCPClientActivity activity;

	public ConnectClickListener(BistromoTestTCPClientActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if(activity.connection != null)
		{
			activity.connection.close();
			activity.connection = null;
		}
		final TcpClient client = new TcpClient(activity.getApplicationContext());
		client.load();
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					client.connect();
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							if(activity.isFinishing())
							{
								client.close();
								return;
							}
							activity.connection = client;
							SendClickListener.toast(activity, "Połączono z " + client.server);
						}
					});
				}
				catch(Exception e)
				{
					// Any failure, a malformed host:port included, is reported through
					// SendClickListener.toast, called from the worker thread.
					SendClickListener.toast(activity, "Błąd połączenia z " + client.server + ": " + e.getMessage());
				}
			}
		}).start();
	}
}
