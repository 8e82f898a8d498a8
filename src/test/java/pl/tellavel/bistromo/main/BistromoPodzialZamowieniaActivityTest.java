/*
 * Robolectric tests of the order-split screen, which lists the current order on the left and the
 * new part on the right, with a title of the form "left total --> right total". Setup reads the
 * global settings, sets device number 5 and writes the FTP preferences; start syncs the data,
 * picks operator 2, makes a chosen order current through the static fields of
 * BistromoZmienneGlobalne, may replace its remote id, and then builds the screen. Splitting an
 * order with a remote id uploads a file through FTP; a later sync(16) brings the part back, and
 * restoreSampleOrder uploads the sample order again in a finally block so later tests find the
 * same server data. splitRules calls the static splitOrderItems directly on hand-built positions.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoSynchronizacja;
import pl.tellavel.bistromo.model.BistromoOperatorModel;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaPozTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

@RunWith(RobolectricTestRunner.class)
public class BistromoPodzialZamowieniaActivityTest implements BistromoStaleInterface {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		// own device number: the stand-in's data package <DEV>_dane.zip is not shared with other runs
		BistromoZmienneGlobalne.setNrUrzadzenia(ctx, 5);
		StandIn.pointFtpAtStandIn(ctx);
	}

	// --- job 1 ---

	@Test
	public void showsOrderOnLeftEmptyRightAndTitle() throws Exception {
		BistromoPodzialZamowieniaActivity a = start("Z1003");
		ListView stare = a.findViewById(R.id.lvStare);
		// Order Z1003 has four positions: a set at 35 zł, two of its components and two teas at 14
		// zł, 49 zł in all.
		assertEquals(4, stare.getAdapter().getCount());
		assertEquals("Zestaw dnia 1 35 zł", row(stare, 0));
		assertEquals("Herbata z cytryną 2 14 zł", row(stare, 3));
		assertEquals(0, ((ListView) a.findViewById(R.id.lvNowe)).getAdapter().getCount());
		// Nothing has moved yet, so the right total is 0 zł.
		assertEquals("49 zł --> 0 zł", a.getTitle().toString());
	}

	// --- job 2 ---

	@Test
	public void tapsAndLongPressesMoveAndTotalsFollow() throws Exception {
		BistromoPodzialZamowieniaActivity a = start("Z1003");
		ListView stare = a.findViewById(R.id.lvStare), nowe = a.findViewById(R.id.lvNowe);

		tap(stare, 1); // a component alone does not move
		assertEquals(0, nowe.getAdapter().getCount());
		tap(stare, 0); // the set moves with its components
		// The set moves with its two components: three rows on the right.
		assertEquals(3, nowe.getAdapter().getCount());
		// Components are priced at 0 zł; only the set row carries the 35 zł.
		assertEquals("Zupa dnia 1 0 zł", row(nowe, 1));
		// The set row stays on the left with quantity 0 rather than being removed.
		assertEquals("Zestaw dnia 0 0 zł", row(stare, 0));
		// 49 - 35 leaves 14 zł on the left and 35 zł on the right.
		assertEquals("14 zł --> 35 zł", a.getTitle().toString());

		// A long press opens the amount dialog, prefilled with the row's full quantity of 2.
		longPress(stare, 3);
		EditText et = ShadowDialog.getLatestDialog().findViewById(R.id.etIloscPrzesuwana);
		assertEquals("2", et.getText().toString());
		et.setText("5");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnZapisz).performClick();
		// A larger amount than the row holds is refused with a toast, and nothing moves.
		assertEquals("5 jest więcej niż 2", ShadowToast.getTextOfLatestToast());
		assertEquals(3, nowe.getAdapter().getCount());

		longPress(stare, 3); // an empty amount moves nothing
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etIloscPrzesuwana)).setText("");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnZapisz).performClick();
		// An empty amount gets its own toast.
		assertEquals("Nieprawidłowa ilość", ShadowToast.getTextOfLatestToast());
		assertEquals(3, nowe.getAdapter().getCount());

		longPress(stare, 3);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etIloscPrzesuwana)).setText("1");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnZapisz).performClick();
		// One tea of two at 7 zł each: the left falls from 14 to 7 zł and the right rises from 35
		// to 42 zł.
		assertEquals("Herbata z cytryną 1 7 zł", row(nowe, 3));
		assertEquals("7 zł --> 42 zł", a.getTitle().toString());

		tap(nowe, 0); // back: the set with its components
		// The set and its components go back, leaving only the tea on the right.
		assertEquals(1, nowe.getAdapter().getCount());
		assertEquals("Zestaw dnia 1 35 zł", row(stare, 0));
		assertEquals("42 zł --> 7 zł", a.getTitle().toString());
	}

	/** Positions made in the app all carry nr_tow 0: a tap moves the tapped product only. */
	@Test
	public void tapOnAppMadeOrderMovesOnlyTappedProduct() throws Exception {
		// Same sync as start uses, so the products table is filled before positions are built from
		// it.
		sync(27);
		BistromoZamowienieModel z = new BistromoZamowienieModel();
		z.setNrSali(1);
		z.setNrStolika(2);
		ArrayList<BistromoZamowieniePozModel> poz = new ArrayList<>();
		BistromoDBAdapter db = new BistromoDBAdapter(ctx).open();
		BistromoProduktyTable produkty = new BistromoProduktyTable(db, ctx);
		poz.add(new BistromoZamowieniePozModel(produkty.getProdukt(1), 0, "", 2)); // Zupa pomidorowa 12 zł
		poz.add(new BistromoZamowieniePozModel(produkty.getProdukt(5), 0, "", 1)); // Pierogi ruskie 24 zł
		db.close();
		// 2 × 12 + 1 × 24 gives the 48 zł total.
		z.setWartosc(z.calculateTotal(poz));
		new BistromoZamowieniaTable(null, ctx).zapiszZamowienie(1, z, poz);

		// The empty id selects orders without a remote id; the loop in start keeps the last match,
		// which is the order just stored, as the 48 zł title shows.
		BistromoPodzialZamowieniaActivity a = start("");
		ListView stare = a.findViewById(R.id.lvStare), nowe = a.findViewById(R.id.lvNowe);
		assertEquals("48 zł --> 0 zł", a.getTitle().toString());
		// One tap moves a single unit of soup: 12 zł.
		tap(stare, 0);
		assertEquals(1, nowe.getAdapter().getCount());
		assertEquals("Zupa pomidorowa 1 12 zł", row(nowe, 0));
		// Pierogi stays on the left at row 1.
		assertEquals("Pierogi ruskie 1 24 zł", row(stare, 1));
		tap(stare, 1); // another product: a row of its own
		// The second soup joins the existing right row instead of adding a new one.
		tap(stare, 0); // the same product: merged
		assertEquals(2, nowe.getAdapter().getCount());
		assertEquals("Zupa pomidorowa 2 24 zł", row(nowe, 0));
		// All 48 zł are now on the right.
		assertEquals("0 zł --> 48 zł", a.getTitle().toString());
	}

	// --- job 3 ---

	@Test
	public void splitOfRemoteOrderIsSentToBackOfficeAndComesBack() throws Exception {
		BistromoPodzialZamowieniaActivity a = start("Z1001");
		shadowOf(a).clickMenuItem(R.id.podziel);
		// With nothing moved, "Podziel" only shows this toast.
		assertEquals("Żadna z pozycji nie została przeniesiona do nowego zamówienia.", ShadowToast.getTextOfLatestToast());

		try {
			tap((ListView) a.findViewById(R.id.lvStare), 1); // one Kawa czarna of two
			shadowOf(a).clickMenuItem(R.id.podziel);
			// A split of an order with a remote id works in the background and ends by finishing
			// the screen.
			StandIn.waitUntil(a::isFinishing);
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog);
			// shows searches the dialog's whole view tree, so the text is found whatever layout
			// the dialog uses.
			assertTrue(shows(progress.getWindow().getDecorView(), "Zapis zamówienia...")); // the last progress step
			assertFalse(progress.isShowing());
			// The upload file is absent from the local files directory once the split has
			// finished.
			assertEquals(0, new File(ctx.getFilesDir(), "005_zam_Z1001.txt").exists() ? 1 : 0);
			// Three orders at room 1, table 1: both parts of Z1001 plus Z1004.
			assertEquals(3, atTable(orders(), 1, 1).size()); // both parts saved here, beside Z1004

			sync(16); // the back office hands the sent part back
			ArrayList<BistromoZamowienieModel> z1001 = atTable(orders(), 1, 1);
			z1001.removeIf(z -> !z.getIdZew().equals("Z1001"));
			assertEquals(1, z1001.size());
			// The original 40 zł less the moved 8 zł coffee gives 32 zł.
			assertEquals(32.0, z1001.get(0).getWartosc(), 0.001);
			assertEquals("2026-03-14", z1001.get(0).getData());
			BistromoZamowieniePozModel kawa = positions(z1001.get(0)).get(1);
			assertEquals("Kawa czarna", kawa.getNazwaTow());
			assertEquals(1.0, kawa.getIlosc(), 0);
			// Status 16 is the split bit that splitRules expects on orders with a remote id.
			assertEquals(16, kawa.getStatus());
			assertEquals("0110", kawa.getIdTowZew());
			// the new part is an order of its own: the sync keeps it with its position
			ArrayList<BistromoZamowienieModel> nowa = atTable(orders(), 1, 1);
			nowa.removeIf(z -> !z.getIdZew().equals(""));
			assertEquals(1, nowa.size());
			// The new part holds the moved coffee at 8 zł.
			assertEquals(8.0, nowa.get(0).getWartosc(), 0.001);
			assertEquals("Kawa czarna", positions(nowa.get(0)).get(0).getNazwaTow());
		} finally {
			// Runs even when an assert fails, so the server keeps its sample copy of Z1001.
			restoreSampleOrder("Z1001");
		}
	}

	@Test
	public void splitOfLocalOrderSavesBothPartsAndListShowsThem() throws Exception {
		// The current order's remote id is cleared, so this split is saved only in the local
		// database.
		BistromoPodzialZamowieniaActivity a = start("Z1002", "");
		tap((ListView) a.findViewById(R.id.lvStare), 0); // Schabowy z ziemniakami
		shadowOf(a).clickMenuItem(R.id.podziel);
		// Without a remote id the screen finishes at once, with no wait for an upload.
		assertTrue(a.isFinishing());

		ArrayList<BistromoZamowienieModel> all = orders();
		// The orders list is opened with the database contents, as saving from the order screen
		// does.
		Intent i = new Intent(ctx, BistromoZamowieniaActivity.class).putParcelableArrayListExtra("ZAMOWIENIA", all);
		BistromoZamowieniaActivity list = Robolectric.buildActivity(BistromoZamowieniaActivity.class, i).setup().get();
		ListView lv = list.findViewById(R.id.lvZamowienia);
		assertEquals(all.size(), lv.getAdapter().getCount());
		ArrayList<BistromoZamowienieModel> table3 = atTable(all, 1, 3);
		assertEquals(2, table3.size());
		// The two parts at room 1, table 3 are worth 32 zł and 24 zł.
		assertEquals(32.0, table3.get(0).getWartosc(), 0.001);
		assertEquals(24.0, table3.get(1).getWartosc(), 0.001);
		assertEquals("Schabowy z ziemniakami", positions(table3.get(0)).get(0).getNazwaTow());
		assertEquals(0, positions(table3.get(1)).get(0).getStatus()); // no split bit without a remote id
	}

	@Test
	public void backOfficeDownKeepsOriginalAndRetryStoresNewPartOnce() throws Exception {
		BistromoPodzialZamowieniaActivity a = start("Z1001");
		// A loopback socket on a free port, closed at once, leaves a port where the FTP connection
		// is refused.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		ctx.getSharedPreferences(PREF_KONFIG_FTP, 0).edit().putString(PREF_PORT_FTP, String.valueOf(port)).commit();

		tap((ListView) a.findViewById(R.id.lvStare), 0);
		shadowOf(a).clickMenuItem(R.id.podziel);
		// The wait ends on the first alert that is not the progress dialog.
		StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Błąd połączenia\nSprawdź ustawienia FTP", shadowOf(error).getMessage().toString());
		assertFalse(a.isFinishing());
		// A failed upload leaves no split file behind.
		assertFalse(new File(ctx.getFilesDir(), "005_zam_Z1001.txt").exists());
		ArrayList<BistromoZamowienieModel> z1001 = atTable(orders(), 1, 1);
		z1001.removeIf(z -> !z.getIdZew().equals("Z1001"));
		assertEquals(40.0, z1001.get(0).getWartosc(), 0.001); // the original stays until its old part is saved
		// Both positions are still in the stored original.
		assertEquals(2, positions(z1001.get(0)).size());

		// back office up, "Podziel" again: the new part is stored once
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Writing the FTP preferences again makes the second "Podziel" reach the server.
		StandIn.pointFtpAtStandIn(ctx);
		try {
			shadowOf(a).clickMenuItem(R.id.podziel);
			StandIn.waitUntil(a::isFinishing);
			ArrayList<BistromoZamowienieModel> nowa = atTable(orders(), 1, 1);
			nowa.removeIf(z -> !z.getIdZew().equals(""));
			// One order with an empty remote id, not one for each attempt.
			assertEquals(1, nowa.size());
			// The new part holds the 12 zł first position moved by the first tap.
			assertEquals(12.0, nowa.get(0).getWartosc(), 0.001);
		} finally {
			restoreSampleOrder("Z1001");
		}
	}

	// --- split rules ---

	@Test
	public void splitRules() {
		for (String idZew : new String[] { "X1", "" }) {
			// Orders with a remote id get status bit 16 on moved rows; orders without one get 0.
			int bit = idZew.length() > 0 ? 16 : 0;
			BistromoZamowienieModel z = new BistromoZamowienieModel();
			z.setIdZew(idZew);
			BistromoZmienneGlobalne.m_zamowienie = z;
			BistromoZmienneGlobalne.m_pozycjeZamowienia = new ArrayList<BistromoZamowieniePozModel>();
			// Positions by index: 0 tea (5 units, 3 in the kitchen), 1 set 7, 2 and 3 components
			// tied to set 7, the last with flag 0x40, and 4 a row with status 1.
			BistromoZamowieniePozModel herbata = add(11, 0, 5, 3, 0, 0), zestaw = add(7, 7, 2, 0, 0, 0),
					zupa = add(8, 7, 2, 0, 0, 0), dodatek = add(9, 7, 1, 0, 0, 0x40), skasowana = add(12, 0, 1, 0, 1, 0);
			herbata.setDeliveredQuantity(4);
			// The screen reads the positions from the globals set just above, so it is built only
			// after they are filled.
			BistromoPodzialZamowieniaActivity a = Robolectric.buildActivity(BistromoPodzialZamowieniaActivity.class).setup().get();
			ArrayList<BistromoZamowieniePozModel> stare = a.oldItems, nowe = a.newItems;

			// partial: served and delivered go along, capped at the target's quantity
			assertTrue(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 0, stare, nowe, 2));
			assertPoz(herbata, 3, 1, 2, bit);
			assertPoz(nowe.get(0), 2, 2, 2, bit);
			// whole: the target row absorbs it, the source row stays at quantity 0
			assertTrue(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 0, stare, nowe, 3));
			assertPoz(herbata, 0, 1, 2, bit);
			assertPoz(nowe.get(0), 5, 3, 4, bit);
			assertEquals(1, nowe.size());
			// back from the new part: row removed there, split bit cleared
			assertTrue(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 0, nowe, stare, 5));
			assertEquals(0, nowe.size());
			assertEquals(5.0, herbata.getIlosc(), 0);
			assertEquals(0, herbata.getStatus());

			// sets: a component or a deleted row is not picked; the set moves with its components
			assertFalse(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 2, stare, nowe, 0));
			assertFalse(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 4, stare, nowe, 0));
			// One unit of set 7 takes one unit of each component along: three rows on the right.
			assertTrue(BistromoPodzialZamowieniaActivity.splitOrderItems(a, 1, stare, nowe, 1));
			assertEquals(3, nowe.size());
			assertEquals(1.0, zestaw.getIlosc(), 0);
			assertEquals(1.0, zupa.getIlosc(), 0);
			assertEquals(8, nowe.get(1).getNrTow());
			assertEquals(1.0, nowe.get(1).getIlosc(), 0);
			assertEquals(1.0, dodatek.getIlosc(), 0); // flag 0x40: 1 on both sides
			assertEquals(1.0, nowe.get(2).getIlosc(), 0);
			// The status-1 row is not touched by the set move.
			assertEquals(1.0, skasowana.getIlosc(), 0);
		}
	}

	// --- helpers ---

	private BistromoPodzialZamowieniaActivity start(String idZew) throws Exception {
		return start(idZew, idZew);
	}

	/** Loads the orders as the login does, makes one current as the orders list does, opens the screen. */
	private BistromoPodzialZamowieniaActivity start(String idZew, String newIdZew) throws Exception {
		sync(27);
		// Operator number 2 becomes the current one.
		for (BistromoOperatorModel o : new BistromoOperatorzyTable(null, ctx).getOperatorzy())
			if (o.getNr() == 2)
				BistromoZmienneGlobalne.m_operator = o;
		// Every order with the requested id is made current in turn, so the last match wins; the
		// new remote id is set on that model before the screen opens.
		for (BistromoZamowienieModel z : orders())
			if (z.getIdZew().equals(idZew)) {
				BistromoZmienneGlobalne.m_pozycjeZamowienia = positions(z);
				BistromoZmienneGlobalne.m_zamowienie = z;
				z.setIdZew(newIdZew);
			}
		// Checks that the current order carries the requested new id.
		assertEquals(newIdZew, BistromoZmienneGlobalne.m_zamowienie.getIdZew());
		return Robolectric.buildActivity(BistromoPodzialZamowieniaActivity.class,
				new Intent(ctx, BistromoPodzialZamowieniaActivity.class)).setup().get();
	}

	private void sync(int bits) throws Exception {
		BistromoSynchronizacja s = new BistromoSynchronizacja(ctx, new Handler(Looper.getMainLooper()));
		// The sync runs on its own thread, and join blocks until it has finished.
		Thread t = new Thread(() -> s.synchronizuj(bits));
		t.start();
		t.join();
		// An empty error text means the sync recorded no error.
		assertEquals("", s.m_opisBledu.toString());
	}

	private ArrayList<BistromoZamowienieModel> orders() {
		return new BistromoZamowieniaTable(null, ctx).getZamowienia();
	}

	private ArrayList<BistromoZamowieniePozModel> positions(BistromoZamowienieModel z) {
		return new BistromoZamowieniaPozTable(null, ctx).getPozycjeZamowienia(z.getId());
	}

	/**
	 * Keeps the orders at the given room and table, in their original order.
	 */
	private static ArrayList<BistromoZamowienieModel> atTable(ArrayList<BistromoZamowienieModel> all, int sala, int stolik) {
		ArrayList<BistromoZamowienieModel> r = new ArrayList<>();
		for (BistromoZamowienieModel z : all)
			if (z.getNrSali() == sala && z.getNrStolika() == stolik)
				r.add(z);
		return r;
	}

	private static String row(ListView lv, int pos) {
		// getView with no view to recycle builds a fresh row, independent of which children are on
		// screen.
		View v = lv.getAdapter().getView(pos, null, lv);
		// The row is read as "name quantity value", the form compared by the tests.
		return ((TextView) v.findViewById(R.id.tvNazwaTowaru)).getText() + " " + ((TextView) v.findViewById(R.id.tvIlosc)).getText()
				+ " " + ((TextView) v.findViewById(R.id.tvWartosc)).getText();
	}

	/**
	 * Depth-first search of the view tree for a TextView showing exactly this text.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static void tap(ListView lv, int pos) {
		// The click is sent with a freshly built row view, so the list needs no layout pass.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getItemIdAtPosition(pos));
	}

	private static void longPress(ListView lv, int pos) {
		// The long-click listener is called directly with a freshly built row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(pos, null, lv), pos, lv.getItemIdAtPosition(pos));
	}

	private static BistromoZamowieniePozModel add(int nrTow, int nrTowZestaw, double ilosc, double kuchnia, int status, int flagi) {
		// Only the product number, set number, quantity, kitchen quantity, status and flags vary;
		// every other argument is fixed.
		BistromoZamowieniePozModel p = new BistromoZamowieniePozModel("S" + nrTow, ilosc, kuchnia, 10.0, 1, status, "", "T" + nrTow,
				"szt", 18, 0, 1, nrTow, nrTowZestaw, "01" + nrTow, flagi, 0, "1", 0, 0, 0, 0, "", "", "", "", "");
		// The position goes straight into the global list that the split screen reads when it is
		// built.
		BistromoZmienneGlobalne.m_pozycjeZamowienia.add(p);
		return p;
	}

	private static void assertPoz(BistromoZamowieniePozModel p, double ilosc, double kuchnia, double wniesiona, int status) {
		// Zero tolerance: the split must produce exact amounts.
		assertEquals(ilosc, p.getIlosc(), 0);
		assertEquals(kuchnia, p.getIloscKuchnia(), 0);
		assertEquals(wniesiona, p.getDeliveredQuantity(), 0);
		assertEquals(status, p.getStatus());
	}

	/** Uploads the stand-in's own sample order again, so the kept copy equals the sample data. */
	private static void restoreSampleOrder(String name) throws Exception {
		Properties p = StandIn.settings();
		// The data root is two directories above the properties file named by the
		// backoffice.properties system property, or by its default path.
		File root = new File(System.getProperty("backoffice.properties", "stubs/backoffice.properties")).getAbsoluteFile().getParentFile().getParentFile();
		FTPClient ftp = new FTPClient();
		ftp.connect(p.getProperty("ftp.host"), Integer.parseInt(p.getProperty("ftp.port")));
		ftp.login(p.getProperty("ftp.user"), p.getProperty("ftp.password"));
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		ftp.enterLocalPassiveMode();
		// The sample file data/zamowienia/<name>.txt is stored as 005_zam_<name>.txt, the name
		// used by device 5.
		try (InputStream in = new FileInputStream(new File(root, p.getProperty("data") + "/zamowienia/" + name + ".txt"))) {
			assertTrue(ftp.storeFile("005_zam_" + name + ".txt", in));
		}
		ftp.logout();
		ftp.disconnect();
	}
}
