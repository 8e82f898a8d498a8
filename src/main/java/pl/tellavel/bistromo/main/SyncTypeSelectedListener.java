package pl.tellavel.bistromo.main;

import android.view.View;
import android.widget.AdapterView;

/** Sync type picked on the access settings screen: remembers it and shows its panel. */
public class SyncTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;

	public SyncTypeSelectedListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		activity.syncType = position;
		activity.showSyncPanel(position);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
