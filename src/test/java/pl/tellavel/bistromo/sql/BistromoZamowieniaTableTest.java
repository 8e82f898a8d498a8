/*
 * Exercises order-related tables built with a null adapter, reading data prepared by
 * StandIn.synchronize. The first test saves a stored order without its second position, then saves
 * a brand-new order. It checks the returned id, the order count, the content summary and when the
 * global order number changes. The second test repeats reads on four other tables to show that
 * each object works for more than one call.
 */
package pl.tellavel.bistromo.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

@RunWith(RobolectricTestRunner.class)
public class BistromoZamowieniaTableTest {

	@Test
	public void savingRewritesAnOrderUnderANewIdAndAdvancesTheNumberOnlyWhenAsked() {
		Context ctx = RuntimeEnvironment.getApplication();
		StandIn.synchronize(ctx);
		BistromoZamowieniaTable table = new BistromoZamowieniaTable(null, ctx);
		BistromoZamowienieModel order = table.getZamowienia().get(0);
		long oldId = order.getId();
		BistromoDBAdapter db = new BistromoDBAdapter(ctx).open();
		ArrayList<BistromoZamowieniePozModel> positions = new BistromoZamowieniaPozTable(db, ctx).getPozycjeZamowienia(oldId);
		db.close();
		// Removing the second position leaves one entry, so the saved order's summary should list
		// a single item.
		positions.remove(1);

		// one object without an adapter opens its own database on every call
		long newId = table.zapiszZamowienie(0, order, positions);
		assertNotEquals(oldId, newId);
		// Saving with a first argument of 0 leaves the global order number at 0, while the save
		// with 1 below raises it to 1.
		assertEquals(0, BistromoZmienneGlobalne.getNrZamowienia(ctx));
		ArrayList<BistromoZamowienieModel> after = table.getZamowienia();
		// After the save, the rewritten order is listed first under its new id, and the count is
		// four.
		assertEquals(4, after.size());
		assertEquals("1: Zupa pomidorowa", after.get(0).getZawartosc());
		assertEquals(newId, after.get(0).getId());

		BistromoZamowienieModel fresh = new BistromoZamowienieModel();
		fresh.setNr("0001");
		table.zapiszZamowienie(1, fresh, new ArrayList<BistromoZamowieniePozModel>());
		assertEquals(1, BistromoZmienneGlobalne.getNrZamowienia(ctx));
		assertEquals(5, table.getZamowienia().size());
	}

	@Test
	public void theOtherTablesWithoutAnAdapterServeRepeatedCalls() {
		Context ctx = RuntimeEnvironment.getApplication();
		StandIn.synchronize(ctx);
		long orderId = new BistromoZamowieniaTable(null, ctx).getZamowienia().get(0).getId();
		BistromoZamowieniaPozTable positions = new BistromoZamowieniaPozTable(null, ctx);
		BistromoOperatorzyTable operators = new BistromoOperatorzyTable(null, ctx);
		BistromoGrupyTowaroweTable groups = new BistromoGrupyTowaroweTable(null, ctx);
		BistromoProduktyTable products = new BistromoProduktyTable(null, ctx);
		for (int call = 0; call < 2; call++) {
			// Each check runs twice, so a second call on the same object must still work after the
			// first call has closed its own database.
			assertEquals(2, positions.getPozycjeZamowienia(orderId).size());
			assertEquals(3, operators.getOperatorzy().size());
			assertEquals("Zupy", groups.getGrupaTowarowa(1).getNazwa());
			Cursor soups = products.getTowary("1");
			assertEquals(4, soups.getCount()); // read after its database was closed
			soups.close();
		}
	}
}
