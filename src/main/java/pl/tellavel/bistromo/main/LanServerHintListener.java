/*
 * Shows the LAN server hint as a long toast through FtpServerHintListener.showHint. That method
 * shows nothing unless showHints is 1.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

import pl.tellavel.bistromo.R;

/** LAN server label: its hint. */
public class LanServerHintListener implements View.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public LanServerHintListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		FtpServerHintListener.showHint(activity, R.string.podpowiedz_serwer_lan);
	}
}
