package pl.tellavel.bistromo.main;

import android.view.View;
import android.widget.Toast;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/**
 * TCP "Ustaw": sets the typed server (host:port) as the stored TCP server, which the TCP test
 * screen connects to; a server not in that form is refused with a message.
 */
public class SetTcpServerListener implements View.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public SetTcpServerListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.tcpConfig.server.setLength(0);
		activity.tcpConfig.server.append(activity.tcpServerField.getText().toString().trim());
		try
		{
			activity.tcpConfig.address();
		}
		catch(IllegalArgumentException e)
		{
			BistromoZmienneGlobalne.pokazDialogInfo(e.getMessage(), activity);
			return;
		}
		activity.tcpConfig.save();
		Toast.makeText(activity.getApplicationContext(), "Ustawiono serwer TCP " + activity.tcpConfig.server, Toast.LENGTH_SHORT).show();
	}
}
