/*
 * On confirmation, clears the global operator and then finishes the table map screen.
 */
package pl.tellavel.bistromo.main;

import android.content.DialogInterface;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** Potwierdzone wylogowanie: czyści operatora i zamyka mapę stolików. */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
	private BistromoWyborStolikaActivity m_activity;

	public LogoutConfirmListener(BistromoWyborStolikaActivity activity) { m_activity = activity; }

	public void onClick(DialogInterface dialog, int which) {
		// The operator lives in global state, so clearing it affects every screen that reads
		// m_operator, not just this one.
		BistromoZmienneGlobalne.m_operator.czysc();
		m_activity.finish();
	}
}
