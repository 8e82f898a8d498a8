/*
 * Checks the FTP configuration screen. It fills its fields from the FTP shared preferences and the
 * stored device number, saves edits back and finishes. It refuses an empty or unparsable device
 * number without saving anything. Robolectric gives each test a fresh application, so the second
 * test starts with empty preferences.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

@RunWith(RobolectricTestRunner.class)
public class BistromoKonfiguracjActivityTest implements BistromoStaleInterface {

	/**
	 * The PREF_KONFIG_FTP file read from the application context, the same file the screen writes.
	 */
	private SharedPreferences ftp() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PREF_KONFIG_FTP, 0);
	}

	private static String text(BistromoKonfiguracjActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void storedSettingsShowEditAndSave() {
		ftp().edit().putString(PREF_ADRES_FTP, "bistro.local").putString(PREF_USER_FTP, "kelner")
				.putString(PREF_PAS_FTP, "tajne").putString(PREF_PORT_FTP, "2100").commit();
		// The device number is stored through its own setter, apart from the FTP preferences.
		BistromoZmienneGlobalne.setNrUrzadzenia(RuntimeEnvironment.getApplication(), 4);

		BistromoKonfiguracjActivity a = Robolectric.buildActivity(BistromoKonfiguracjActivity.class).setup().get();
		assertEquals("bistro.local", text(a, R.id.etSerwerFTP));
		// The FTP user is shown in the field with id etUwagi.
		assertEquals("kelner", text(a, R.id.etUwagi));
		assertEquals("tajne", text(a, R.id.etPasFTP));
		assertEquals("2100", text(a, R.id.etPortFTP));
		// The stored int 4 appears as the text "4".
		assertEquals("4", text(a, R.id.etNrUrzadzenia));
		assertNull(a.findViewById(R.id.spinPokazujPodpowiedzi)); // only its own fields
		assertNull(a.findViewById(R.id.btnPrzyciskiFunkcyjne));

		((EditText) a.findViewById(R.id.etSerwerFTP)).setText("bistro2.local");
		((EditText) a.findViewById(R.id.etNrUrzadzenia)).setText("7");
		// Save writes all fields and finishes; the user field, left unedited, keeps its stored
		// value.
		a.findViewById(R.id.btnZapisz).performClick();
		assertTrue(a.isFinishing());
		assertEquals("bistro2.local", ftp().getString(PREF_ADRES_FTP, ""));
		assertEquals("kelner", ftp().getString(PREF_USER_FTP, ""));
		assertEquals(7, BistromoZmienneGlobalne.getNrUrzadzenia(a));
		// The commands file name carries the device number padded to three digits: 7 gives 007.
		assertEquals("007_komendy.txt", BistromoZmienneGlobalne.dajNazwePlikuKomend(a));
	}

	@Test
	public void emptyOrBadDeviceNumberIsRefusedAndNothingSaved() {
		BistromoKonfiguracjActivity a = Robolectric.buildActivity(BistromoKonfiguracjActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etSerwerFTP)).setText("inny.serwer");
		((EditText) a.findViewById(R.id.etNrUrzadzenia)).setText("");
		a.findViewById(R.id.btnZapisz).performClick();
		// An empty number is refused with its own toast.
		assertEquals("Nr urządzenia nie może być pusty", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.etNrUrzadzenia)).setText("99999999999");
		a.findViewById(R.id.btnZapisz).performClick();
		// 99999999999 exceeds the int range, so parsing fails and a different toast appears.
		assertEquals("Nieprawidłowy nr urządzenia", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Neither failed save finished the screen or wrote the server address, though etSerwerFTP
		// had been changed.
		assertFalse(ftp().contains(PREF_ADRES_FTP));
	}
}
