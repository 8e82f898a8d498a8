/*
 * Checks the orders list screen after StandIn.synchronize: first row texts and background
 * selectors, then deleting the first order through a context item with confirmation. Cancelling
 * keeps all four orders. Confirming removes the order from the list, and also from the database
 * together with its positions. A freshly built operator desk confirms this by counting three
 * orders and passing only those three.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.sql.BistromoZamowieniaPozTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

@RunWith(RobolectricTestRunner.class)
public class BistromoZamowieniaActivityTest {

	private Context ctx;

	@Before
	public void synchronize() {
		ctx = RuntimeEnvironment.getApplication();
		StandIn.synchronize(ctx);
	}

	/** Opens the orders list as BistromoPokazZamowieniaActivity does. */
	static BistromoZamowieniaActivity openOrders(Context ctx) {
		ArrayList<BistromoZamowienieModel> orders = new BistromoZamowieniaTable(null, ctx).getZamowienia();
		Intent intent = new Intent(ctx, BistromoZamowieniaActivity.class).putParcelableArrayListExtra("ZAMOWIENIA", orders);
		return Robolectric.buildActivity(BistromoZamowieniaActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id Robolectric recorded when the row background was created, so
	 * selectors are compared by id, not by colour.
	 */
	private static int background(View row) {
		return shadowOf(row.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowsShowOrdersColouredByStatusAndDeleteRemovesOrder() {
		BistromoZamowieniaActivity a = openOrders(ctx);
		ListView list = (ListView) a.findViewById(R.id.lvZamowienia);
		// populateItems makes the list create its row views so getChildAt can return them.
		shadowOf(list).populateItems();
		View first = list.getChildAt(0);
		assertEquals("[1]", text(first, R.id.tvNrSali));
		assertEquals("1", text(first, R.id.tvNrStolika));
		assertEquals("#1001", text(first, R.id.tvNrZamowienia));
		assertEquals(String.format("%.2f zł", 40.0), text(first, R.id.tvWartoscZamowienia));
		assertEquals("Anna Kowalska", text(first, R.id.tvOperator));
		// Elapsed time has a shape such as 0d 5:07; the exact numbers depend on when the test
		// runs.
		assertTrue(text(first, R.id.tvCzas).matches("\\d+d \\d+:\\d\\d"));
		assertEquals("2: Zupa pomidorowa, Kawa czarna", text(first, R.id.tvZawartosc));
		// Row 0 (Z1001) uses the white selector, row 2 the pink one and row 3 the yellow one.
		assertEquals(R.drawable.list_selector_bialy, background(first));
		assertEquals(R.drawable.list_selector_rozowy, background(list.getChildAt(2)));
		assertEquals(R.drawable.list_selector_zolty, background(list.getChildAt(3)));

		// The override supplies the AdapterContextMenuInfo for row 0 that a real long press would
		// attach; item id 0 leads to the delete confirmation, as its message shows.
		RoboMenuItem usun = new RoboMenuItem(0) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(first, 0, 0);
			}
		};
		a.onContextItemSelected(usun);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().startsWith("Sala 1, stolik 1, #1001"));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());

		// The id is taken before deleting, because afterwards row 0 holds Z1004.
		long id = ((BistromoZamowienieModel) list.getAdapter().getItem(0)).getId();
		a.onContextItemSelected(usun);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The toast names the list index, not the order number.
		assertEquals("usuwam zamówienie o indeksie 0", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1004", ((BistromoZamowienieModel) list.getAdapter().getItem(0)).getNr());

		// gone from the database, positions too: the desk counts 3 and opens the list without it
		BistromoPulpitOperatoraActivity desk = Robolectric.buildActivity(BistromoPulpitOperatoraActivity.class).setup().get();
		assertEquals("3", text(desk.getWindow().getDecorView(), R.id.tvIlZamowienia));
		desk.findViewById(R.id.rl_tworz_zamowienia).performClick();
		StandIn.waitUntil(() -> shadowOf(desk).peekNextStartedActivity() != null);
		ArrayList<BistromoZamowienieModel> left = shadowOf(desk).getNextStartedActivity().getParcelableArrayListExtra("ZAMOWIENIA");
		assertEquals(3, left.size());
		assertEquals("1004", left.get(0).getNr());
		assertEquals(0, new BistromoZamowieniaPozTable(null, ctx).getPozycjeZamowienia(id).size());
	}
}
