/*
 * Switches the table screen to the room picked from the room list dialog.
 */
package pl.tellavel.bistromo.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/** Wybór sali z listy: pokazuje jej stoliki. */
public class SalaItemClickListener implements AdapterView.OnItemClickListener {
	private BistromoWyborStolikaActivity m_activity;
	private AlertDialog m_dialog;

	public SalaItemClickListener(BistromoWyborStolikaActivity activity, AlertDialog dialog) {
		m_activity = activity;
		m_dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_dialog.dismiss();
		// The adapter must hold Integer room numbers. The number goes into numerSali before
		// loading, so later taps and swipes use the new room.
		m_activity.numerSali = (Integer) parent.getItemAtPosition(position);
		m_activity.loadRoom(m_activity.numerSali);
	}
}
