/*
 * Handles the cancel-request item of an order's context menu. It clears one status bit on the
 * chosen order and saves the order with its stored line items. It then closes the order list and
 * reloads the room, so the tables show the change.
 */
package pl.tellavel.bistromo.main;

import android.view.MenuItem;
import android.widget.AdapterView;

import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.sql.BistromoZamowieniaPozTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

/** Menu zamówienia: anulowanie żądania (kasuje bit 0x40 i zapisuje zamówienie z pozycjami). */
public class OrderCancelMenuListener implements MenuItem.OnMenuItemClickListener {
	private BistromoWyborStolikaActivity m_activity;

	public OrderCancelMenuListener(BistromoWyborStolikaActivity activity) { m_activity = activity; }

	public boolean onMenuItemClick(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// info.position indexes tableZamowienia, so that list must be the one backing the menu's
		// adapter view.
		BistromoZamowienieModel zamowienie = m_activity.tableZamowienia.get(info.position);
		// Example: status 0x41 becomes 0x01 and the other bits stay as they were; an order without
		// the bit is saved unchanged.
		zamowienie.setStatus(zamowienie.getStatus() & ~0x40);
		new BistromoZamowieniaTable(m_activity.dbHelper, m_activity.getApplicationContext()).zapiszZamowienie(0, zamowienie,
				new BistromoZamowieniaPozTable(m_activity.dbHelper, m_activity.getApplicationContext()).getPozycjeZamowienia(zamowienie.getId()));
		m_activity.zamowieniaDialog.dismiss();
		m_activity.loadRoom(m_activity.numerSali);
		return true;
	}
}
