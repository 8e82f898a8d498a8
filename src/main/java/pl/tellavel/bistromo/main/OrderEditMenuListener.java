/*
 * Handles the edit item of an order's context menu: closes the order list dialog and opens the
 * order at the pressed position.
 */
package pl.tellavel.bistromo.main;

import android.view.MenuItem;
import android.widget.AdapterView;

/** Menu zamówienia: edycja. */
public class OrderEditMenuListener implements MenuItem.OnMenuItemClickListener {
	private BistromoWyborStolikaActivity m_activity;

	public OrderEditMenuListener(BistromoWyborStolikaActivity activity) { m_activity = activity; }

	public boolean onMenuItemClick(MenuItem item) {
		// getMenuInfo is an AdapterContextMenuInfo only for menus created from an AdapterView;
		// otherwise this cast throws.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		m_activity.zamowieniaDialog.dismiss();
		m_activity.openOrder(m_activity.tableZamowienia.get(info.position));
		return true;
	}
}
