/*
 * Robolectric tests of creating an order and editing a stored one, driven through the orders list
 * and the order screen. The @Before step synchronises data into the app and sets the current
 * operator; the screens pass the current order and its positions through the static fields of
 * BistromoZmienneGlobalne, so each order screen is built from the very intent the list started.
 * The save helper presses OK, picks "Zapisz" and returns the order list handed to the reopened
 * orders screen, which the tests then search for the saved values.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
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

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;

@RunWith(RobolectricTestRunner.class)
public class BistromoNoweZamowienieActivityTest {

	private Context ctx;

	@Before
	public void logIn() {
		ctx = RuntimeEnvironment.getApplication();
		StandIn.synchronize(ctx);
		// The first synced operator becomes the current one, as a correct PIN does on the
		// operators screen.
		BistromoZmienneGlobalne.m_operator = new BistromoOperatorzyTable(null, ctx).getOperatorzy().get(0);
	}

	private static ListView products(BistromoNoweZamowienieActivity a) {
		ListView list = (ListView) a.findViewById(R.id.lvTowary);
		// populateItems makes the ListView create its child rows, so getChildAt works in the
		// tests.
		shadowOf(list).populateItems();
		return list;
	}

	/** OK ignores a second tap within a second. */
	private static void pressOk(BistromoNoweZamowienieActivity a) {
		// Advancing the main looper clock by two seconds puts this click outside the one-second
		// window, so repeated calls from one test are not ignored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		a.findViewById(R.id.btnok).performClick();
	}

	/** Saves through OK, then "Zapisz"; returns the orders the list is reopened with. */
	private ArrayList<BistromoZamowienieModel> save(BistromoNoweZamowienieActivity a) {
		pressOk(a);
		// OK opens a choice dialog; its "Zapisz" button saves and closes the order screen.
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.btnZapisz).performClick();
		assertTrue(a.isFinishing());
		// Saving ends by starting the orders screen; the wait polls until that intent is queued.
		StandIn.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity().getParcelableArrayListExtra("ZAMOWIENIA");
	}

	@Test
	public void newOrderAsksTableAddsProductsAndIsSavedWithTheNextNumber() {
		BistromoZamowieniaActivity list = BistromoZamowieniaActivityTest.openOrders(ctx);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_nowe_zamowienie));
		// The new-order menu item first asks for the table and room numbers in an alert.
		AlertDialog table = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) table.findViewById(R.id.etNrStolika)).setText("5");
		((EditText) table.findViewById(R.id.etNrSali)).setText("2");
		table.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the posted main-thread tasks lets the start of the order screen be recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(BistromoNoweZamowienieActivity.class.getName(), next.getComponent().getClassName());
		// The typed table 5 and room 2 reach the order screen through the global current order.
		assertEquals(5, BistromoZmienneGlobalne.m_zamowienie.getNrStolika());
		assertEquals(2, BistromoZmienneGlobalne.m_zamowienie.getNrSali());

		BistromoNoweZamowienieActivity a = Robolectric.buildActivity(BistromoNoweZamowienieActivity.class, next).setup().get();
		// The title holds the order total and its number; a new order shows 0 zł and #0000 until
		// it is saved.
		assertEquals("0zł / #0000", a.getTitle().toString());
		assertEquals(3, ((Spinner) a.findViewById(R.id.spnGrupyTowarowe)).getCount());
		pressOk(a);
		// OK on an order without positions shows this alert instead of the save choice.
		assertEquals("Zamówienie jest puste", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ListView towary = products(a);
		assertEquals(4, towary.getCount());
		towary.getChildAt(0).findViewById(R.id.rl_plus).performClick();
		// One tap on plus adds a single unit of the first product, taking the total from 0 to 12
		// zł.
		assertEquals("12zł / #0000", a.getTitle().toString());

		shadowOf(towary).performItemClick(1);
		AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
		EditText ilosc = (EditText) amount.findViewById(R.id.etIlosc);
		// The amount field is focused before typing, as a user would do, so the typed characters
		// go through its input check.
		ilosc.requestFocus();
		for (char c : "1.2345".toCharArray())
			ilosc.getText().append(c);
		// Typed one character at a time, the fourth decimal is refused: "1.2345" ends as "1.234",
		// so at most three decimals pass.
		assertEquals("1.234", ilosc.getText().toString());
		ilosc.setText("123456");
		ilosc.getText().insert(1, "."); // the whole new text is checked: 5 decimals are refused
		assertEquals("123456", ilosc.getText().toString());
		ilosc.setText("2");
		// The value line shows quantity times price: 2*14.50=29.00; replacing commas makes the
		// check independent of the locale's decimal separator.
		assertEquals("2*14.50=29.00zł", ((TextView) amount.findViewById(R.id.tvWartosc)).getText().toString().replace(',', '.'));
		amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 12 zł from the plus tap plus 29 zł from this position gives 41 zł.
		assertEquals("41zł / #0000", a.getTitle().toString());

		shadowOf(towary).performItemClick(1); // Anuluj keeps the position as it was
		amount = ShadowAlertDialog.getLatestAlertDialog();
		ilosc = (EditText) amount.findViewById(R.id.etIlosc);
		ilosc.requestFocus();
		ilosc.setText("5");
		amount.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Although 5 was typed, Anuluj leaves the second position at 2.
		assertEquals(2.0, BistromoZmienneGlobalne.m_pozycjeZamowienia.get(1).getIlosc(), 0.0);

		ArrayList<BistromoZamowienieModel> orders = save(a);
		// Five orders: the four synced ones plus the new one.
		assertEquals(5, orders.size());
		// The saved order got number 0001, the 41 zł total and table 5.
		assertTrue(orders.stream().anyMatch(z -> z.getNr().equals("0001") && z.getWartosc() == 41.0 && z.getNrStolika() == 5));
		// The stored order counter now holds 1 after one order was numbered.
		assertEquals(1, BistromoZmienneGlobalne.getNrZamowienia(ctx));
	}

	@Test
	public void editedOrderAsksBeforeLeavingAndSavesTheNewValue() {
		BistromoZamowieniaActivity list = BistromoZamowieniaActivityTest.openOrders(ctx);
		ListView rows = (ListView) list.findViewById(R.id.lvZamowienia);
		shadowOf(rows).populateItems();
		// Tapping the first row opens that stored order; its two positions are loaded into the
		// global list before the screen starts.
		shadowOf(rows).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(2, BistromoZmienneGlobalne.m_pozycjeZamowienia.size());

		BistromoNoweZamowienieActivity a = Robolectric.buildActivity(BistromoNoweZamowienieActivity.class, next).setup().get();
		// The stored order opens with 40 zł and its number 1001.
		assertEquals("40zł / #1001", a.getTitle().toString());
		products(a).getChildAt(0).findViewById(R.id.rl_plus).performClick();
		// One more unit of the 12 zł product: 40 + 12 = 52 zł.
		assertEquals("52zł / #1001", a.getTitle().toString());

		// Leaving with unsaved changes asks for confirmation first.
		a.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.ostrzezenie_tresc), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative answer keeps the order screen open, so it can still be saved below.
		assertFalse(a.isFinishing());

		ArrayList<BistromoZamowienieModel> orders = save(a);
		// Still four orders: the edited one is replaced in place, not added.
		assertEquals(4, orders.size());
		assertTrue(orders.stream().anyMatch(z -> z.getNr().equals("1001") && z.getWartosc() == 52.0));
	}
}
