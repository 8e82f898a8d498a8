/*
 * Drives the access configuration screen for three sync kinds, FTP, LAN share and TCP, against the
 * server whose addresses and accounts StandIn.settings() loads. Each test first stores FTP, LAN
 * and TCP settings, starts the screen, and works it through its widgets and the AlertDialogs it
 * raises. message() reads the newest dialog's text, and StandIn.waitUntil runs the main looper
 * until background work shows a result. The tests cover showing and saving values, the connection
 * test, browsing the share, the QR scan result, label hints, and sending and fetching the
 * database.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bistro.engine.core.sync.LanConfig;
import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

@RunWith(RobolectricTestRunner.class)
public class BistromoKonfiguracjaDostepowaActivityTest {

	/**
	 * Robolectric's application, shared with the screen, so preferences written here are the ones
	 * it reads.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Properties p = StandIn.settings();
	/**
	 * LAN server in host:port form from the smb properties; lanDir joins share and directory with
	 * a slash.
	 */
	private final String lanServer = p.getProperty("smb.host") + ":" + p.getProperty("smb.port");
	private final String lanDir = p.getProperty("smb.share") + "/" + p.getProperty("smb.directory");
	/**
	 * The TCP server sits on the FTP host, at tcp.port.
	 */
	private final String tcpServer = p.getProperty("ftp.host") + ":" + p.getProperty("tcp.port");

	@Before
	public void storeSettings() {
		StandIn.pointFtpAtStandIn(ctx);
		// A fixed device id, so the LAN id field shows a known value.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		BistromoZmienneGlobalne.showHints = 1;
		// Device number 7 shows up in the TCP panel's number field.
		BistromoZmienneGlobalne.m_nrUrzadzenia = 7;
		// Sync type 2 selects the FTP panel on opening.
		BistromoZmienneGlobalne.syncType = 2;
		// LanConfig and TcpClient keep their settings in StringBuffers, filled by set() and
		// written by save().
		LanConfig lan = new LanConfig(ctx);
		set(lan.server, lanServer);
		set(lan.directory, lanDir);
		set(lan.user, p.getProperty("smb.user"));
		set(lan.password, p.getProperty("smb.password"));
		lan.save();
		TcpClient tcp = new TcpClient(ctx);
		set(tcp.server, tcpServer);
		tcp.save();
	}

	@Test
	public void opensWithStoredValuesAndShowsThePanelOfThePickedSyncType() {
		BistromoKonfiguracjaDostepowaActivity a = start();
		assertEquals(p.getProperty("ftp.host"), text(a, R.id.etSerwerFTP));
		assertEquals(p.getProperty("ftp.user"), text(a, R.id.etUserFTP));
		assertEquals(p.getProperty("ftp.port"), text(a, R.id.etPortFTP));
		assertEquals(lanServer, text(a, R.id.etSerwerLAN));
		assertEquals(lanDir, text(a, R.id.etKatalogLAN));
		assertEquals(p.getProperty("smb.password"), text(a, R.id.etPasLAN));
		assertEquals(tcpServer, text(a, R.id.etSerwerTCP));
		assertEquals("7", text(a, R.id.etNrUrzadzeniaTCP));
		assertEquals("a1b2c3", text(a, R.id.etIdUrzadzeniaLAN));
		// The spinner position equals syncType.
		assertEquals(2, a.syncTypeSpinner.getSelectedItemPosition());

		int[] panels = { R.id.tableLayoutLAN, R.id.tableLayoutFTP, R.id.tableLayoutTCP };
		// Going from 3 down to 0 changes the selection on every step, starting from the preset 2,
		// so each step fires the listener; idle() runs its posted callback.
		for (int type = 3; type >= 0; type--) {
			a.syncTypeSpinner.setSelection(type);
			idle();
			for (int i = 0; i < panels.length; i++)
				assertEquals("type " + type, type == i + 1 ? View.VISIBLE : View.GONE, a.findViewById(panels[i]).getVisibility());
			assertEquals(type != 0, a.findViewById(R.id.btnTestuj).isEnabled());
		}
		// The demo notice stays hidden throughout.
		assertEquals(View.GONE, a.findViewById(R.id.tvInfoKonfiguracjaDemo).getVisibility());
	}

	@Test
	public void saveStoresWhatTheSyncReadsAndTheNextStartShowsIt() {
		BistromoKonfiguracjaDostepowaActivity a = start();
		type(a, R.id.etPortFTP, "2122");
		type(a, R.id.etKatalogFTP, "/bistromo");
		type(a, R.id.etKatalogLAN, "bistro\\inny");
		type(a, R.id.etSerwerTCP, "10.0.0.5:4000");
		a.syncTypeSpinner.setSelection(3);
		a.findViewById(R.id.btnZapisz).performClick();
		// The test polls isFinishing with waitUntil instead of checking right after the click.
		StandIn.waitUntil(a::isFinishing);

		StringBuffer port = new StringBuffer();
		// Reads the port the way the FTP sync does; the null buffers are fields not asked for.
		new BistromoFTPClient(ctx).odczytajParametryFTP(null, null, null, port);
		assertEquals("2122", port.toString());
		BistromoZmienneGlobalne.syncType = 0;
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		// Sync type 3 comes back from preferences after the static value was cleared.
		assertEquals(3, BistromoZmienneGlobalne.syncType);

		BistromoKonfiguracjaDostepowaActivity b = start();
		assertEquals("2122", text(b, R.id.etPortFTP));
		assertEquals("/bistromo", text(b, R.id.etKatalogFTP));
		// The backslash typed into the LAN directory comes back as a slash.
		assertEquals("bistro/inny", text(b, R.id.etKatalogLAN));
		assertEquals("10.0.0.5:4000", text(b, R.id.etSerwerTCP));
		assertEquals(3, b.syncTypeSpinner.getSelectedItemPosition());
	}

	@Test
	public void testujSaysOkOrTheErrorForEachKind() {
		BistromoKonfiguracjaDostepowaActivity a = start();
		// Each result is the message of the dialog raised by btnTestuj; FTP is type 2.
		assertEquals("Test FTP: OK", test(a, 2));
		type(a, R.id.etKatalogFTP, "/nie-ma-takiego");
		// A missing directory and a wrong password give distinct messages.
		assertTrue(test(a, 2).startsWith("Błąd: Brak katalogu FTP"));
		type(a, R.id.etPasFTP, "zle");
		assertEquals("Błąd: Błędny użytkownik lub hasło FTP", test(a, 2));

		assertEquals("Test LAN: OK", test(a, 1));
		type(a, R.id.etPasLAN, "zle");
		// A wrong LAN password reports the share's logon failure text.
		assertTrue(test(a, 1).startsWith("Błąd: Logon failure"));

		assertEquals("Test TCP: OK", test(a, 3));
		type(a, R.id.etSerwerTCP, p.getProperty("ftp.host") + ":1");
		// Port 1 on the FTP host: any error message passes, because its wording comes from the
		// network layer.
		assertTrue(test(a, 3).startsWith("Błąd: "));
	}

	@Test
	public void ustawBrowsesTheShareIntoTheLanFieldsAndSetsTheTcpServer() {
		BistromoKonfiguracjaDostepowaActivity a = start();
		// The LAN set button lists the shares in a dialog; picking one appends it to the server
		// field.
		a.findViewById(R.id.btnUstawSerwerLAN).performClick();
		pick(p.getProperty("smb.share"));
		assertEquals(lanServer + "/" + p.getProperty("smb.share"), text(a, R.id.etSerwerLAN));
		// The directory button lists the directories of the chosen share, and the pick replaces
		// the directory field.
		a.findViewById(R.id.btnUstawKatalogLAN).performClick();
		pick(p.getProperty("smb.directory"));
		assertEquals(p.getProperty("smb.directory"), text(a, R.id.etKatalogLAN));

		type(a, R.id.etSerwerTCP, "10.0.0.9:2400");
		// A well-formed TCP server is saved straight to TcpClient's preferences.
		a.findViewById(R.id.btnUstawSerwerTCP).performClick();
		TcpClient tcp = new TcpClient(ctx);
		tcp.load();
		assertEquals("10.0.0.9:2400", tcp.server.toString());
		type(a, R.id.etSerwerTCP, "10.0.0.9");
		a.findViewById(R.id.btnUstawSerwerTCP).performClick();
		// A value without a port raises a dialog with TcpClient's format message and leaves the
		// stored server unchanged.
		assertTrue(message().startsWith("Serwer TCP musi mieć postać adres:port"));
		tcp.load();
		assertEquals("10.0.0.9:2400", tcp.server.toString());
	}

	@Test
	public void qrAsksTheScannerAndItsCodeFillsTheLanFields() {
		BistromoKonfiguracjaDostepowaActivity a = start();
		a.findViewById(R.id.btnPobierzKonfigLANQR).performClick();
		// With no activity able to handle the scan action, the screen reports it in a dialog.
		assertTrue(message().startsWith("Brak aplikacji do skanowania"));

		IntentFilter scan = new IntentFilter("com.google.zxing.client.android.SCAN");
		scan.addCategory(Intent.CATEGORY_DEFAULT);
		// Registering an activity with the matching action and default category lets the scan
		// intent resolve.
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.google.zxing.client.android", "Scan"));
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.google.zxing.client.android", "Scan"), scan);
		// An empty device number makes the screen add a reminder to the result message.
		type(a, R.id.etNrUrzadzeniaLAN, "");
		a.findViewById(R.id.btnPobierzKonfigLANQR).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", asked.intent.getAction());
		// Request code 2 marks the scan when its result comes back to the screen.
		assertEquals(2, asked.requestCode);

		// "haslo" masked: each char XOR (90 + its position)
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "192.168.1.5\tbistro\\dane\tkelner\t2:/11"));
		// The tab-separated result fills server, directory, user and password, and the masked last
		// field must come out as "haslo".
		idle();
		assertEquals("192.168.1.5", text(a, R.id.etSerwerLAN));
		// Backslashes in the scanned directory become slashes.
		assertEquals("bistro/dane", text(a, R.id.etKatalogLAN));
		assertEquals("kelner", text(a, R.id.etUserLAN));
		assertEquals("haslo", text(a, R.id.etPasLAN));
		assertTrue(message().contains("Należy jeszcze ustawić nr urządzenia"));
	}

	@Test
	public void labelsShowHintsAndFiveTapsSendAndFetchTheDatabase() throws Exception {
		BistromoKonfiguracjaDostepowaActivity a = start();
		// With showHints 1, a label tap shows its hint as a toast; with 0, none appears.
		a.findViewById(R.id.tvSerwerLAN).performClick();
		assertEquals(ctx.getString(R.string.podpowiedz_serwer_lan), ShadowToast.getTextOfLatestToast());
		BistromoZmienneGlobalne.showHints = 0;
		ShadowToast.reset();
		a.findViewById(R.id.tvKatalogLAN).performClick();
		assertNull(ShadowToast.getLatestToast());

		File db = ctx.getDatabasePath("database.db");
		db.getParentFile().mkdirs();
		// Content with a timestamp makes sure the later read-back matches this run's upload and
		// not a leftover file.
		String sent = "baza " + System.nanoTime();
		Files.write(db.toPath(), sent.getBytes(StandardCharsets.UTF_8));
		// Five taps on the FTP server label copy the database to db_bistro.sqlite in the external
		// files dir and then ask whether to send it.
		tap(a, R.id.tvSerwerFTP, 5);
		assertTrue(message().startsWith("Baza danych została zapisana"));
		assertEquals(sent, new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), "db_bistro.sqlite").toPath()), StandardCharsets.UTF_8));
		// Confirming starts the upload, whose end shows up as a new dialog message.
		yes();
		StandIn.waitUntil(() -> message().equals("Baza danych została wysłana na serwer."));

		Files.write(db.toPath(), "zmieniona".getBytes(StandardCharsets.UTF_8));
		// Five taps on the FTP directory label ask to fetch; because the local file was changed,
		// only the download can bring back the uploaded content.
		tap(a, R.id.tvKatalogFTP, 5);
		assertTrue(message().startsWith("Czy chcesz pobrać bazę danych"));
		yes();
		StandIn.waitUntil(() -> message().equals("Baza danych została pobrana z serwera."));
		assertEquals(sent, new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8));
	}

	private BistromoKonfiguracjaDostepowaActivity start() {
		BistromoKonfiguracjaDostepowaActivity a = Robolectric.buildActivity(BistromoKonfiguracjaDostepowaActivity.class).setup().get();
		// Runs callbacks posted during creation, such as the spinner selection.
		idle();
		return a;
	}

	private String test(BistromoKonfiguracjaDostepowaActivity a, int type) {
		a.syncTypeSpinner.setSelection(type);
		idle();
		// Clearing recorded dialogs first makes the wait below end only on the dialog this test
		// raises.
		ShadowAlertDialog.reset();
		a.findViewById(R.id.btnTestuj).performClick();
		StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return message();
	}

	private void pick(String item) {
		// Waits for a list dialog, not just any dialog, since the list may be loaded in the
		// background.
		StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		for (int i = 0; i < d.getItems().length; i++)
			if (d.getItems()[i].toString().equals(item))
				d.clickOnItem(i);
		ShadowAlertDialog.reset();
	}

	private static void tap(Activity a, int id, int times) {
		// Resets dialogs so message() reads only what these taps raise.
		ShadowAlertDialog.reset();
		for (int i = 0; i < times; i++)
			a.findViewById(id).performClick();
		idle();
	}

	private static void yes() {
		// Presses the positive button of the newest dialog, which throws if no dialog was raised.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// An empty text when no dialog exists keeps waitUntil conditions from throwing.
		return d == null ? "" : shadowOf(d).getMessage().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void set(StringBuffer b, String s) {
		// Replaces the buffer's content in place, since the config objects hold these very
		// buffers.
		b.setLength(0);
		b.append(s);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
