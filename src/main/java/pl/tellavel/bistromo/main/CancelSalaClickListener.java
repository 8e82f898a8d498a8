/*
 * Dismisses the given room-list dialog when its cancel button is clicked; nothing else changes.
 */
package pl.tellavel.bistromo.main;

import android.app.AlertDialog;
import android.view.View;

/** "Anuluj" w liście sal. */
public class CancelSalaClickListener implements View.OnClickListener {
	private AlertDialog m_dialog;

	public CancelSalaClickListener(BistromoWyborStolikaActivity activity, AlertDialog dialog) { m_dialog = dialog; }

	public void onClick(View v) {
		m_dialog.dismiss();
	}
}
