/*
 * Copies each function key spinner's selected position into functionKeyActions at the same index,
 * persists the globals and closes the screen.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** Zapis akcji spin0..spin5 do functionKeyActions, zapis, koniec ekranu. */
public class SaveFunctionKeysListener implements View.OnClickListener {
	private BistromoPrzyciskiFunkcyjneActivity m_activity;

	public SaveFunctionKeysListener(BistromoPrzyciskiFunkcyjneActivity activity) { m_activity = activity; }

	public void onClick(View v) {
		for (int i = 0; i < m_activity.spinners.length; i++) {
			// Null spinners are skipped, so those keys keep their previous action.
			// functionKeyActions must be at least as long as spinners.
			if (m_activity.spinners[i] != null)
				BistromoZmienneGlobalne.functionKeyActions[i] = m_activity.spinners[i].getSelectedItemPosition();
		}
		BistromoZmienneGlobalne.ZapiszZmienneGlobalne(m_activity.getApplicationContext());
		m_activity.finish();
	}
}
