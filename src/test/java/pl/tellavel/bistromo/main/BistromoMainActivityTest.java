/*
 * Robolectric tests of the start screen: its texts on launch, the options-menu jump to the FTP
 * settings screen, and the login button, which imports data from the back office over FTP. Each
 * test builds a fresh activity with setup(); the login tests first write the FTP preferences
 * through StandIn.pointFtpAtStandIn, click the button, then poll with StandIn.waitUntil until
 * either the operators screen is started or a new alert replaces the progress dialog.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

@RunWith(RobolectricTestRunner.class)
public class BistromoMainActivityTest implements BistromoStaleInterface {

	@Test
	public void startShowsProgramDateLoginAndOpensFtpSettingsFromMenu() {
		BistromoMainActivity activity = Robolectric.buildActivity(BistromoMainActivity.class).setup().get();
		// Only the fixed prefix is compared; the rest of the text is not pinned by the test.
		assertTrue(((TextView) activity.findViewById(R.id.tvProgram)).getText().toString().startsWith("Program z dnia "));
		assertEquals("Zaloguj się", ((Button) activity.findViewById(R.id.btnZalogujSie)).getText().toString());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_konfiguracja));
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call would
		// return null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BistromoKonfiguracjActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginSyncImportsFromBackOfficeWithProgressThenOpensOperators() {
		BistromoMainActivity activity = Robolectric.buildActivity(BistromoMainActivity.class).setup().get();
		StandIn.pointFtpAtStandIn(activity);
		activity.findViewById(R.id.btnZalogujSie).performClick();
		// The dialog is captured right after the click, so the loop below can sample its message
		// while the import runs.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		List<String> messages = new ArrayList<String>();
		// Each poll records the current progress message, so the list holds the sequence of texts
		// shown; peekNextStartedActivity leaves the intent queued for the assert that follows.
		StandIn.waitUntil(() -> {
			messages.add(shadowOf(progress).getMessage().toString());
			return shadowOf(activity).peekNextStartedActivity() != null;
		});
		assertEquals(BistromoOperatorzyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Passing messages.toString() as the failure text prints every sampled message if none
		// matches.
		assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.startsWith("Oczekiwanie na odpowiedź Bistro")));

		BistromoDBAdapter db = new BistromoDBAdapter(activity).open();
		// The counts of 3 operators, 12 products and 4 orders are those of the data the back
		// office serves; other tests also build on these numbers.
		assertEquals(3, new BistromoOperatorzyTable(db, activity).getOperatorzy().size());
		assertEquals(12, new BistromoProduktyTable(db, activity).getIloscProduktow());
		assertEquals(4, new BistromoZamowieniaTable(db, activity).getIloscZamowien());
		db.close();
	}

	@Test
	public void loginWithBackOfficeUnreachableShowsTheErrorAlert() throws Exception {
		BistromoMainActivity activity = Robolectric.buildActivity(BistromoMainActivity.class).setup().get();
		StandIn.pointFtpAtStandIn(activity);
		int closedPort;
		// Binding port 0 lets the system pick a free port; the socket closes at the end of the
		// block, leaving a port with nothing listening.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		// commit writes synchronously, so the click below already reads the dead port.
		activity.getSharedPreferences(PREF_KONFIG_FTP, 0).edit().putString(PREF_PORT_FTP, String.valueOf(closedPort)).commit();
		activity.findViewById(R.id.btnZalogujSie).performClick();
		// Right after the click the latest alert is the progress dialog, since ProgressDialog
		// extends AlertDialog; waiting for a different instance detects the error alert.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Błąd połączenia\nSprawdź ustawienia FTP", shadowOf(alert).getMessage().toString());
		// A failed connection must leave the user on this screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
