/*
 * Updates the icon beside a function key spinner when its selection changes. It finds the key by
 * matching the spinner against the screen's spinners array.
 */
package pl.tellavel.bistromo.main;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

import pl.tellavel.bistromo.R;

/** Wybór akcji w spin0..spin5: ikona akcji w img0..img5 tego samego przycisku. */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	private BistromoPrzyciskiFunkcyjneActivity m_activity;

	public SpinnerSelectionListener(BistromoPrzyciskiFunkcyjneActivity activity) { m_activity = activity; }

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < m_activity.spinners.length; i++) {
			if (m_activity.spinners[i] == parent && m_activity.imageViews[i] != null) {
				TypedArray ikony = m_activity.getResources().obtainTypedArray(R.array.przyciski_funkcyjne_ikony);
				// Icons are indexed by spinner position, so position 2 shows the third icon of
				// przyciski_funkcyjne_ikony; a missing entry gives resource 0. recycle frees the
				// typed array after each use.
				m_activity.imageViews[i].setImageResource(ikony.getResourceId(position, 0));
				ikony.recycle();
			}
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
