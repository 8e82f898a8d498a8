/*
 * Exercises the table map screen under Robolectric. A login-style synchronization fills the
 * database, and a chosen operator is put into the globals. Then the tests check the map's colours,
 * amounts, blinking, order dialogs, context menus, options menu, menu sync and hall swipes.
 * Several actions finish the map and start a new copy: own/all orders, a returning order screen
 * and a successful menu sync. Those tests therefore rebuild it from getNextStartedActivity through
 * mapa. Shared state in BistromoZmienneGlobalne (operator, current order and its positions,
 * onlyOwnOrders, canSwipe, peopleCount) is written by one screen and read by another.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.controls.BistromoStolikButton;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoSynchronizacja;
import pl.tellavel.bistromo.model.BistromoOperatorModel;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;
import pl.tellavel.bistromo.sql.BistromoStolikiTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

/**
 * Mapa stolików na danych stand-inu (stubs/data): sala 1: stoliki 1 (btn0: Z1001 40 zł status 0,
 * Z1004 24 zł status 0x40), 2 (btn3, wolny), 3 (btn22: Z1002 "Ogrodnik", status 2), 4 (btn25);
 * sala 2: 11 (btn0), 12 (btn15), 13 (btn52, tylko operator 2: Z1003 status 4).
 */
@RunWith(RobolectricTestRunner.class)
public class BistromoWyborStolikaActivityTest {

	Context ctx;

	@Before
	public void setUp() {
		// Each test starts from reloaded globals, device number 3 and Wi-Fi on; only the sync test
		// switches Wi-Fi off, to get the Wi-Fi toast.
		ctx = RuntimeEnvironment.getApplication();
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		BistromoZmienneGlobalne.setNrUrzadzenia(ctx, 3);
		((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
	}

	/** Synchronizacja jak przy logowaniu (z bitami komendy), potem operator jak po PIN-ie. */
	void synchronizujIZaloguj(int komenda, int nrOperatora) throws Exception {
		StandIn.pointFtpAtStandIn(ctx);
		BistromoSynchronizacja s = new BistromoSynchronizacja(ctx, new Handler(Looper.getMainLooper()));
		// synchronizuj runs on a worker thread that the test joins for at most 60 s. Anything it
		// posts to the main-looper handler just queues while join blocks the test thread, which
		// under Robolectric is the main looper's thread.
		Thread t = new Thread(() -> s.synchronizuj(komenda));
		t.start();
		t.join(60000);
		// An empty m_opisBledu means the sync recorded no error; checking it catches a failed
		// download before later asserts fail on missing data.
		assertEquals("", s.m_opisBledu.toString());
		BistromoDBAdapter db = new BistromoDBAdapter(ctx).open();
		// The operator whose number equals nrOperatora becomes m_operator, as after a PIN login;
		// if none matches, m_operator keeps its earlier value.
		for (BistromoOperatorModel o : new BistromoOperatorzyTable(db, ctx).getOperatorzy())
			if (o.getNr() == nrOperatora)
				BistromoZmienneGlobalne.m_operator = o;
		db.close();
	}

	/**
	 * Builds the map through create, start and resume for the given intent; a NUMER_SALI extra
	 * selects the hall, as the Sala 2 check shows.
	 */
	BistromoWyborStolikaActivity mapa(Intent intent) {
		return Robolectric.buildActivity(BistromoWyborStolikaActivity.class, intent).setup().get();
	}

	/**
	 * Looks a button up by the resource name btn+nr, so nr is a grid position, not a table number:
	 * stolik(a, 52) is table 13.
	 */
	static BistromoStolikButton stolik(Activity a, int nr) {
		return (BistromoStolikButton) a.findViewById(a.getResources().getIdentifier("btn" + nr, "id", a.getPackageName()));
	}

	/**
	 * Reads the colour of whichever drawable the background currently shows; the cast assumes that
	 * drawable is a ColorDrawable.
	 */
	int kolor(View v) {
		return ((ColorDrawable) v.getBackground().getCurrent()).getColor();
	}

	/**
	 * A table counts as blinking when any animation is attached to its view.
	 */
	static boolean miga(View v) {
		return v.getAnimation() != null;
	}

	@Test
	public void mapaPokazujeStolikiSaliZKoloramiKwotamiIMiganiem() throws Exception {
		// Operator 1 sees Sala 1 first. Table 1 shows both order amounts, one per value line, and
		// blinks. Free table 2 has no amount, the free colour and no animation. Table 3 shows its
		// order's customer name instead of an amount.
		synchronizujIZaloguj(31, 1);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		assertEquals("Sala 1", a.getTitle().toString());
		BistromoStolikButton s1 = stolik(a, 0), s2 = stolik(a, 3), s3 = stolik(a, 22);
		assertEquals(View.VISIBLE, s1.getVisibility());
		// Grid positions without a table stay invisible, e.g. btn1 between table 1 at btn0 and
		// table 2 at btn3.
		assertEquals(View.INVISIBLE, stolik(a, 1).getVisibility());
		// Building the expected text with String.format ties its decimal separator to the default
		// locale instead of fixing it as a comma or a dot.
		assertEquals(String.format("%.2f zł", 40.0), s1.getValue());
		assertEquals(String.format("%.2f zł", 24.0), s1.getValue2());
		assertEquals(ctx.getColor(R.color.stolik_blado_pomaranczowy), kolor(s1));
		assertTrue(miga(s1));
		assertEquals("", s2.getValue());
		assertEquals(ctx.getColor(R.color.stolik_wolny), kolor(s2));
		assertFalse(miga(s2));
		assertEquals("Ogrodnik Sp. z o.o.", s3.getValue());
		assertEquals(ctx.getColor(R.color.stolik_jasno_zielony), kolor(s3));
		assertTrue(miga(s3));

		// sala 2: stolik 13 tylko dla operatora 2
		a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class).putExtra("NUMER_SALI", 2));
		// Table 13 is limited to operator 2, so with operator 1 the button is visible but has no
		// amount. A click only toasts and opens no orders dialog.
		BistromoStolikButton s13 = stolik(a, 52);
		assertEquals(View.VISIBLE, s13.getVisibility());
		assertEquals("", s13.getValue());
		s13.performClick();
		assertEquals("Stolik nie dostępny dla operatora.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void stolikPokazujeZamowieniaOtwieraJeIZakladaNoweZIloscOsob() throws Exception {
		synchronizujIZaloguj(31, 1);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		// Clicking an occupied table opens a dialog listing its orders. Picking one loads it and
		// its positions into the globals and starts the order screen.
		stolik(a, 0).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lvZamowienia);
		assertEquals(2, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals(BistromoNoweZamowienieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", BistromoZmienneGlobalne.m_zamowienie.getNr());
		assertEquals(2, BistromoZmienneGlobalne.m_pozycjeZamowienia.size());

		// nowe zamówienie na wolnym stoliku 2, z pytaniem o liczbę osób
		BistromoZmienneGlobalne.peopleCount = 1;
		// With peopleCount at 1, the dialog's new-order button leads to a guest-count dialog, and
		// the number entered there ends up in the order.
		stolik(a, 3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNoweZamowienie).performClick();
		AlertDialog osoby = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) osoby.findViewById(R.id.etIloscOsob)).setText("3");
		osoby.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the tasks queued on the main looper, so the order screen's start is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent nowe = shadowOf(a).getNextStartedActivity();
		assertEquals(BistromoNoweZamowienieActivity.class.getName(), nowe.getComponent().getClassName());
		// The new order takes hall 1, table 2 (btn3), operator 1 and the 3 guests just entered.
		BistromoZamowienieModel z = BistromoZmienneGlobalne.m_zamowienie;
		assertEquals(1, z.getNrSali());
		assertEquals(2, z.getNrStolika());
		assertEquals(1, z.getNrOperatora());
		assertEquals(3, z.getIloscOsob());

		// ekran zamówienia: pozycja i zapis, potem mapa po powrocie pokazuje zamówienie
		BistromoNoweZamowienieActivity n = Robolectric.buildActivity(BistromoNoweZamowienieActivity.class, nowe).setup().get();
		shadowOf((ListView) n.findViewById(R.id.lvTowary)).performItemClick(0);
		AlertDialog ilosc = ShadowAlertDialog.getLatestAlertDialog();
		EditText etIlosc = (EditText) ilosc.findViewById(R.id.etIlosc);
		etIlosc.requestFocus();
		etIlosc.setText("2");
		ilosc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Under Robolectric this moves the simulated clock 1.5 s forward instead of blocking the
		// test.
		SystemClock.sleep(1500);
		n.findViewById(R.id.btnok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnZapisz).performClick();
		assertTrue(n.isFinishing());
		double wartosc = BistromoZmienneGlobalne.m_zamowienie.getWartosc();
		assertTrue(wartosc > 0);
		// Delivering RESULT_OK for the order screen makes the map finish and start a fresh copy of
		// itself, which then shows the saved value on table 2.
		shadowOf(a).receiveResult(nowe, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		a = mapa(shadowOf(a).getNextStartedActivity());
		assertEquals(String.format("%.2f zł", wartosc), stolik(a, 3).getValue());
	}

	@Test
	public void menuKontekstoweStolikaIZamowienia() throws Exception {
		synchronizujIZaloguj(31, 1);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		// stolik: nowe zamówienie
		assertTrue(stolik(a, 22).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(0);
		assertEquals(BistromoNoweZamowienieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, BistromoZmienneGlobalne.m_zamowienie.getNrStolika());
		assertEquals(0, BistromoZmienneGlobalne.m_zamowienie.getId());

		// zamówienia stolika 1: Z1001 (edycja), Z1004 z bitem 0x40 (edycja i anulowanie)
		stolik(a, 0).performClick();
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvZamowienia);
		// Idling lets the list lay out its rows, which getChildAt needs.
		shadowOf(Looper.getMainLooper()).idle();
		lv.showContextMenuForChild(lv.getChildAt(0));
		menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, menu.getListView().getAdapter().getCount());
		menu.dismiss();
		lv.showContextMenuForChild(lv.getChildAt(1));
		menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, menu.getListView().getAdapter().getCount());
		// The second item on Z1004 resets its status to 0 and stops table 1 blinking; the stored
		// contents then start with "1: ".
		shadowOf(menu).clickOnItem(1);
		assertFalse(miga(stolik(a, 0)));
		// The order table is read directly, so the check sees the stored status rather than what
		// the dialog shows.
		ArrayList<BistromoZamowienieModel> lista = new BistromoZamowieniaTable(null, ctx).getZamowienia();
		BistromoZamowienieModel z1004 = null;
		for (BistromoZamowienieModel z : lista)
			if (z.getNr().equals("1004"))
				z1004 = z;
		assertEquals(0, z1004.getStatus());
		assertTrue(z1004.getZawartosc().startsWith("1: "));

		stolik(a, 0).performClick();
		lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvZamowienia);
		shadowOf(Looper.getMainLooper()).idle();
		lv.showContextMenuForChild(lv.getChildAt(0));
		// The first context item on Z1001 edits it: the order screen starts with 1001 as the
		// current order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(BistromoNoweZamowienieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", BistromoZmienneGlobalne.m_zamowienie.getNr());
	}

	/** Operator 2 (uprawnienia_2 0) nie zakłada nowego zamówienia ani z okna zamówień, ani z menu stolika. */
	@Test
	public void noweZamowienieWymagaKompletuUprawnien() throws Exception {
		synchronizujIZaloguj(31, 2);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		stolik(a, 22).performClick();
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnNoweZamowienie).isEnabled());
		ShadowDialog.getLatestDialog().dismiss();
		// The long-click menu still appears and its item can be clicked; the check is that no
		// activity starts afterwards.
		assertTrue(stolik(a, 22).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void menuOpcjiSwojeWszystkieSalaPulpitKonfiguracjaWylogowanie() throws Exception {
		synchronizujIZaloguj(31, 2);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		// Operator 2 sees all orders at first, so table 1 shows the 40 zł of Z1001.
		assertEquals(String.format("%.2f zł", 40.0), stolik(a, 0).getValue());

		// Showing only own orders sets onlyOwnOrders to 1 and restarts the map. Table 1 then has
		// no amount, and getZamowienia returns a single order.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.pokaz_swoje_zamowienia));
		assertEquals(1, BistromoZmienneGlobalne.onlyOwnOrders);
		a = mapa(shadowOf(a).getNextStartedActivity());
		assertEquals("", stolik(a, 0).getValue());
		assertEquals(1, new BistromoZamowieniaTable(null, ctx).getZamowienia().size());
		// Showing all orders again resets the flag to 0, and after the restart table 1 shows 40 zł
		// again.
		shadowOf(a).clickMenuItem(R.id.pokaz_wszystkie_zamowienia);
		assertEquals(0, BistromoZmienneGlobalne.onlyOwnOrders);
		a = mapa(shadowOf(a).getNextStartedActivity());
		assertEquals(String.format("%.2f zł", 40.0), stolik(a, 0).getValue());

		// Changing the hall lists both halls. Choosing the second switches this same activity to
		// Sala 2, where table 13 with its status 4 order is blue.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.zmiana_sali));
		AlertDialog sale = ShadowAlertDialog.getLatestAlertDialog();
		ListView lvSale = (ListView) sale.findViewById(R.id.lvSale);
		assertEquals(2, lvSale.getAdapter().getCount());
		shadowOf(lvSale).performItemClick(1);
		assertEquals("Sala 2", a.getTitle().toString());
		assertEquals("13", ((android.widget.TextView) stolik(a, 52).findViewById(R.id.tv_opis_stolika)).getText().toString());
		assertEquals(ctx.getColor(R.color.stolik_niebieski), kolor(stolik(a, 52)));

		// The desk and configuration items each start their activity; the map is still not
		// finishing at the later back-press check.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.pulpit_operatora));
		assertEquals(BistromoPulpitOperatoraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.konfiguracja));
		assertEquals(BistromoKonfiguracjaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Back asks for confirmation and the negative button leaves the map open; confirming
		// logout finishes it and resets the operator number to 0.
		a.onBackPressed();
		AlertDialog pytanie = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(pytanie.isShowing());
		pytanie.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.wyloguj));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(0, BistromoZmienneGlobalne.m_operator.getNr());
	}

	@Test
	public void synchronizacjaZMenuPobieraStolikiIZamowienia() throws Exception {
		// With command 27 instead of 31, the first map has no table at btn0, so the table data
		// seen after the menu sync must come from that sync.
		synchronizujIZaloguj(27, 1);
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		assertEquals(View.INVISIBLE, stolik(a, 0).getVisibility());
		((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		SystemClock.sleep(1000);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.synchronizuj));
		// With Wi-Fi off, the sync toasts the Wi-Fi message yet still runs: the progress dialog
		// shows, and on success the map finishes and restarts. The restart carries
		// CZY_ODSWIEZYC_SALE 0; the default of 1 makes a missing extra fail.
		assertEquals(ctx.getString(R.string.komunikat_wifi_off), ShadowToast.getTextOfLatestToast());
		assertTrue(a.progressDialog.isShowing());
		final BistromoWyborStolikaActivity mapa = a;
		StandIn.waitUntil(() -> mapa.isFinishing());
		assertFalse(a.progressDialog.isShowing());
		Intent nowa = shadowOf(a).getNextStartedActivity();
		assertEquals(0, nowa.getIntExtra("CZY_ODSWIEZYC_SALE", 1));
		a = mapa(nowa);
		assertEquals("Sala 1", a.getTitle().toString());
		assertEquals("Ogrodnik Sp. z o.o.", stolik(a, 22).getValue());

		// błąd synchronizacji: komunikat, mapa zostaje
		ctx.getSharedPreferences("PREF_KONFIG_FTP", 0).edit().putString("PREF_PORT_FTP", "1").commit();
		SystemClock.sleep(1000);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.synchronizuj));
		final BistromoWyborStolikaActivity mapa2 = a;
		StandIn.waitUntil(() -> !mapa2.progressDialog.isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	/** Stoliki i zamówienia zapisane lokalnie: reguły koloru, migania i zmiany sali gestem. */
	@Test
	public void regulyKolorowMiganiaIZmianySali() {
		// No sync here: operator 1 is set directly, and tables and orders are written straight to
		// the database below.
		BistromoZmienneGlobalne.m_operator.setNr(1);
		BistromoDBAdapter db = new BistromoDBAdapter(ctx).open();
		BistromoStolikiTable stoliki = new BistromoStolikiTable(db, ctx);
		// One table per status goes into hall 5, and table i+1 gets an order with statusy[i] and
		// no positions. A single extra table is put in hall 7 so there is a next hall to swipe to.
		int[] statusy = { 16, 0x40, 0xC0, 4, 8, 1, 0x8000 };
		for (int i = 0; i < statusy.length; i++) {
			stoliki.insertStolik("0", "" + (i + 1), "5", "" + (8 * i), "0", "1", "1", "0", "4", "");
			BistromoZamowienieModel z = new BistromoZamowienieModel();
			z.setNrSali(5);
			z.setNrStolika(i + 1);
			z.setStatus(statusy[i]);
			new BistromoZamowieniaTable(db, ctx).zapiszZamowienie(0, z, new ArrayList<BistromoZamowieniePozModel>());
		}
		stoliki.insertStolik("0", "1", "7", "0", "0", "1", "1", "0", "4", "");
		db.close();
		BistromoWyborStolikaActivity a = mapa(new Intent(ctx, BistromoWyborStolikaActivity.class));
		assertEquals("Sala 5", a.getTitle().toString());
		// Expected per status, in order: 16 blinks pale orange, 0x40 blinks red, 0xC0 grey, 4
		// blue, 8 pink, 1 green and 0x8000 light grey. None of the last five blinks.
		boolean[] miganie = { true, true, false, false, false, false, false };
		int[] kolory = { R.color.stolik_blado_pomaranczowy, R.color.stolik_czerwony, R.color.stolik_szary, R.color.stolik_niebieski,
				R.color.stolik_rozowy, R.color.stolik_zielony, R.color.stolik_jasno_szary };
		for (int i = 0; i < statusy.length; i++) {
			assertEquals("status " + statusy[i], miganie[i], miga(stolik(a, i)));
			assertEquals("status " + statusy[i], ctx.getColor(kolory[i]), kolor(stolik(a, i)));
		}

		// gest w lewo: następna sala tylko przy canSwipe == 1; za ostatnią salą nic
		View kafle = a.findViewById(R.id.ll_tiles);
		// A gesture from x 600 to x 100 counts as a left swipe.
		przesun(kafle, 600, 100);
		assertEquals("Sala 5", a.getTitle().toString());
		BistromoZmienneGlobalne.canSwipe = 1;
		przesun(kafle, 600, 100);
		assertEquals("Sala 7", a.getTitle().toString());
		assertEquals(View.INVISIBLE, stolik(a, 1).getVisibility());
		przesun(kafle, 600, 100);
		assertEquals("Sala 7", a.getTitle().toString());
		// A right swipe, from x 100 to x 600, goes back to the previous hall.
		przesun(kafle, 100, 600);
		assertEquals("Sala 5", a.getTitle().toString());
	}

	/**
	 * Sends only a down at x=od and an up at x=doX 100 ms later, with y 50 and 60 and no move
	 * events; e.g. 600 to 100 covers 500 px in 100 ms.
	 */
	static void przesun(View v, float od, float doX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, od, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, doX, 60, 0));
	}
}
