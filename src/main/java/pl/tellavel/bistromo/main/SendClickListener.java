/*
 * Sends the typed text over the TCP test screen's open connection on a worker thread and shows the
 * reply in receivedText on the UI thread. The network step is the overridable send method, so
 * SendFrameClickListener reuses the threading and reporting with a different wire format. toast is
 * shared with DisconnectClickListener.
 */
package pl.tellavel.bistromo.main;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.R;

/** Wyślij: sends the text of etWyslij as a line and shows the answer in etOdebrano. */
public class SendClickListener implements View.OnClickListener
{
	private final BistromoTestTCPClientActivity activity;

	public SendClickListener(BistromoTestTCPClientActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The connection is read once here on the UI thread, so this send keeps the same client
		// even if the field changes meanwhile.
		final TcpClient client = activity.connection;
		if(client == null)
		{
			toast(activity, "Brak połączenia: najpierw Połącz");
			return;
		}
		// The text is read before the thread starts, because views may only be touched on the UI
		// thread.
		final String text = ((EditText)activity.findViewById(R.id.etWyslij)).getText().toString();
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					final String answer = send(client, text);
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							activity.receivedText.setText(answer);
						}
					});
				}
				catch(Exception e)
				{
					// Failures show only a toast; receivedText keeps its previous contents.
					toast(activity, "Błąd: " + e.getMessage());
				}
			}
		}).start();
	}

	String send(TcpClient client, String text) throws IOException
	{
		return client.send(text);
	}

	/** Shows a toast, from any thread. */
	static void toast(final BistromoTestTCPClientActivity activity, final String message)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
