/*
 * Closes the TCP test screen's open connection and clears the shared field. SendClickListener then
 * refuses to send until a new connection is made.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

/** Rozłącz: closes the connection. */
public class DisconnectClickListener implements View.OnClickListener
{
	private final BistromoTestTCPClientActivity activity;

	public DisconnectClickListener(BistromoTestTCPClientActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// With no connection, a tap does nothing and shows no toast.
		if(activity.connection != null)
		{
			activity.connection.close();
			activity.connection = null;
			SendClickListener.toast(activity, "Rozłączono");
		}
	}
}
