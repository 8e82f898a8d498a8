/*
 * Shows the LAN directory hint as a long toast through FtpServerHintListener.showHint. That method
 * shows nothing unless showHints is 1.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

import pl.tellavel.bistromo.R;

/** LAN directory label: its hint. */
public class LanDirHintListener implements View.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public LanDirHintListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		FtpServerHintListener.showHint(activity, R.string.podpowiedz_katalog_lan);
	}
}
