/*
 * Starts a new order for the room and table captured when the order list was built, closing that
 * list's dialog first. The numbers are not reread from the activity at tap time.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

/** "Nowe zamówienie" w liście zamówień stolika. */
public class NewOrderClickListener implements View.OnClickListener {
	private BistromoWyborStolikaActivity m_activity;
	private int m_sala, m_stolik;

	public NewOrderClickListener(BistromoWyborStolikaActivity activity, int sala, int stolik) {
		m_activity = activity;
		m_sala = sala;
		m_stolik = stolik;
	}

	public void onClick(View v) {
		m_activity.zamowieniaDialog.dismiss();
		BistromoWyborStolikaActivity.startNewOrder(m_activity, m_sala, m_stolik);
	}
}
