/*
 * Handles a tap in the table's order list: it takes the order at the tapped position from the
 * activity, closes the orders dialog, and then either hands the order's id back to the caller or
 * opens the order on this screen.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import pl.tellavel.bistromo.model.BistromoZamowienieModel;

/** Wybór zamówienia z listy stolika: otwarcie (wywołanie typu 3: zwraca ID_ZAM). */
public class ZamowienieItemClickListener implements AdapterView.OnItemClickListener {
	private BistromoWyborStolikaActivity m_activity;
	private Context m_source;

	public ZamowienieItemClickListener(BistromoWyborStolikaActivity activity, Context source) {
		m_activity = activity;
		m_source = source;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position indexes tableZamowienia directly, so the list shown must keep the
		// same order as that field.
		BistromoZamowienieModel zamowienie = m_activity.tableZamowienia.get(position);
		m_activity.zamowieniaDialog.dismiss();
		// Call type 3 means this screen was started for a result; any other type opens the order
		// here.
		if (m_activity.typWywolaniaSali == 3) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("ID_ZAM", zamowienie.getId());
			m_activity.setResult(Activity.RESULT_OK, returnIntent);
			((Activity) m_source).finish();
		} else
			m_activity.openOrder(zamowienie);
	}
}
