/*
 * Takes the guest count typed in the people dialog, stores it on the global order in progress, and
 * opens the new order screen with request code 1.
 */
package pl.tellavel.bistromo.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** OK w pytaniu o liczbę osób: liczba do zamówienia, potem ekran zamówienia. */
public class OsobyDialogListener implements DialogInterface.OnClickListener {
	private BistromoWyborStolikaActivity m_activity;
	private EditText m_etIloscOsob;

	public OsobyDialogListener(BistromoWyborStolikaActivity activity, EditText etIloscOsob) {
		m_activity = activity;
		m_etIloscOsob = etIloscOsob;
	}

	public void onClick(DialogInterface dialog, int which) {
		int iloscOsob = 0;
		try {
			// Empty or non-numeric text leaves the count at 0; for example "" or "abc" gives 0.
			iloscOsob = Integer.parseInt(m_etIloscOsob.getText().toString());
		} catch (NumberFormatException e) {
		}
		BistromoZmienneGlobalne.m_zamowienie.setIloscOsob(iloscOsob);
		// With call type 1 the table screen is asked to finish, and startActivityForResult still
		// runs after that request.
		if (m_activity.typWywolaniaSali == 1) m_activity.finish();
		m_activity.startActivityForResult(new Intent(m_activity.getApplicationContext(), BistromoNoweZamowienieActivity.class), 1);
	}
}
