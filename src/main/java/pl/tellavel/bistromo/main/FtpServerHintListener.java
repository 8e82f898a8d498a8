package pl.tellavel.bistromo.main;

import android.view.View;
import android.widget.Toast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** FTP server label: its hint; five quick taps copy the database and offer to send it. */
public class FtpServerHintListener implements View.OnClickListener
{
	/** Longest pause between two taps that still count as quick. */
	static final long QUICK_TAP_MS = 1000;

	private final BistromoKonfiguracjaDostepowaActivity activity;

	public FtpServerHintListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if(isFifthQuickTap(activity))
		{
			BistromoKonfiguracjaDostepowaActivity.exportDatabase(activity);
			return;
		}
		showHint(activity, R.string.podpowiedz_serwer_ftp);
	}

	/** Counts quick taps in the screen's counter and timestamp; true (and a new count) at the fifth. */
	static boolean isFifthQuickTap(BistromoKonfiguracjaDostepowaActivity activity)
	{
		final long now = System.currentTimeMillis();
		activity.counter = now - activity.timestamp <= QUICK_TAP_MS ? activity.counter + 1 : 1;
		activity.timestamp = now;
		if(activity.counter >= 5)
		{
			activity.counter = 0;
			return true;
		}
		return false;
	}

	static void showHint(BistromoKonfiguracjaDostepowaActivity activity, int hint)
	{
		if(BistromoZmienneGlobalne.showHints == 1)
		{
			Toast.makeText(activity.getApplicationContext(), hint, Toast.LENGTH_LONG).show();
		}
	}
}
