package pl.tellavel.bistromo.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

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
		positions.remove(1);

		long newId = new BistromoZamowieniaTable(null, ctx).zapiszZamowienie(0, order, positions);
		assertNotEquals(oldId, newId);
		assertEquals(0, BistromoZmienneGlobalne.getNrZamowienia(ctx));
		ArrayList<BistromoZamowienieModel> after = new BistromoZamowieniaTable(null, ctx).getZamowienia();
		assertEquals(4, after.size());
		assertEquals("1: Zupa pomidorowa", after.get(0).getZawartosc());
		assertEquals(newId, after.get(0).getId());

		BistromoZamowienieModel fresh = new BistromoZamowienieModel();
		fresh.setNr("0001");
		new BistromoZamowieniaTable(null, ctx).zapiszZamowienie(1, fresh, new ArrayList<BistromoZamowieniePozModel>());
		assertEquals(1, BistromoZmienneGlobalne.getNrZamowienia(ctx));
		assertEquals(5, new BistromoZamowieniaTable(null, ctx).getZamowienia().size());
	}
}
