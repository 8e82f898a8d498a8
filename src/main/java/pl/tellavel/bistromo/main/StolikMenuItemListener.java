/*
 * Starts a new order on the table fixed at construction, in the room shown at tap time, because
 * numerSali is read when the item is tapped.
 */
package pl.tellavel.bistromo.main;

import android.view.MenuItem;

/** Menu stolika: nowe zamówienie na tym stoliku. */
public class StolikMenuItemListener implements MenuItem.OnMenuItemClickListener {
	private BistromoWyborStolikaActivity m_activity;
	private int m_stolik;

	public StolikMenuItemListener(BistromoWyborStolikaActivity activity, int stolik) {
		m_activity = activity;
		m_stolik = stolik;
	}

	public boolean onMenuItemClick(MenuItem item) {
		BistromoWyborStolikaActivity.startNewOrder(m_activity, m_activity.numerSali, m_stolik);
		return true;
	}
}
