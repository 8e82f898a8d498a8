package pl.tellavel.bistromo.main;

import android.view.View;

import pl.tellavel.bistromo.R;

/** FTP directory label: its hint; five quick taps offer to download the database. */
public class FtpDirHintListener implements View.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public FtpDirHintListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if(FtpServerHintListener.isFifthQuickTap(activity))
		{
			BistromoKonfiguracjaDostepowaActivity.downloadDatabase(activity);
			return;
		}
		FtpServerHintListener.showHint(activity, R.string.podpowiedz_katalog_ftp);
	}
}
