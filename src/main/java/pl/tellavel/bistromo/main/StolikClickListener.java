/*
 * Handles a tap on a table button. A table with zero seats is refused with a toast; otherwise the
 * table's order list is shown.
 */
package pl.tellavel.bistromo.main;

import android.view.View;
import android.widget.Toast;

import pl.tellavel.bistromo.controls.BistromoStolikButton;

/** Stuknięcie stolika: lista jego zamówień (stolik niedostępny dla operatora: komunikat). */
public class StolikClickListener implements View.OnClickListener {
	private BistromoWyborStolikaActivity m_activity;

	public StolikClickListener(BistromoWyborStolikaActivity activity) { m_activity = activity; }

	public void onClick(View v) {
		BistromoStolikButton stolik = (BistromoStolikButton) v;
		if (stolik.getSeats() == 0) {
			Toast.makeText(m_activity.getApplicationContext(), "Stolik nie dostępny dla operatora.", Toast.LENGTH_SHORT).show();
			return;
		}
		// The table is identified by the button's getStatus value and is passed with the room
		// currently shown.
		m_activity.showZamowieniaForStolik(m_activity.numerSali, stolik.getStatus(), m_activity);
	}
}
