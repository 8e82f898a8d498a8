/*
 * Fills the tables store through BistromoStolikiTable and checks the room queries and getTables.
 * getTables maps each row to a BistromoStolikModel and reports in its sort order whether the table
 * is available to the operator passed in.
 */
package pl.tellavel.bistromo.sql;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoStolikModel;

@RunWith(RobolectricTestRunner.class)
public class BistromoStolikiTableTest {

	@Test
	public void getTablesMapujeWierszIDostepnoscDlaOperatora() {
		Context ctx = RuntimeEnvironment.getApplication();
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		BistromoDBAdapter db = new BistromoDBAdapter(ctx).open();
		BistromoStolikiTable stoliki = new BistromoStolikiTable(db, ctx);
		// With no tables stored, the default room is 0.
		assertEquals(0, stoliki.getDefaultRoom());
		// The first argument is the operator the table is tied to and the third is its room. The
		// values 16 and 6 come back below as column and row.
		stoliki.insertStolik("", "21", "4", "16", "6", "2", "3", "1", "8", "T21");
		stoliki.insertStolik("0", "22", "4", "0", "0", "1", "1", "0", "4", "T22");
		stoliki.insertStolik("7", "23", "4", "0", "0", "1", "1", "0", "4", "T23");
		stoliki.insertStolik("8", "24", "4", "0", "0", "1", "1", "0", "4", "T24");
		stoliki.insertStolik("0", "5", "3", "0", "0", "1", "1", "0", "4", "T5");
		stoliki.insertStolik("0", "9", "12", "0", "0", "1", "1", "0", "4", "T9");

		// Rows were inserted with rooms 4, 3 and 12. The default is expected to be 3, and getRooms
		// should list each room once in ascending order.
		assertEquals(3, stoliki.getDefaultRoom());
		assertEquals(Arrays.asList(3, 4, 12), stoliki.getRooms());

		ArrayList<BistromoStolikModel> sala = stoliki.getTables(4, 7);
		assertEquals(4, sala.size());
		BistromoStolikModel s = sala.get(0);
		assertEquals(21, s.getId());
		assertEquals(4, s.getSeats());
		assertEquals(6, s.getRow());
		assertEquals(16, s.getColumn());
		assertEquals("", s.getNote());
		// dostępny: id_zew_operatora puste, "0" lub numer operatora
		int[] dostepne = { 1, 1, 1, 0 };
		for (int i = 0; i < 4; i++)
			assertEquals(dostepne[i], sala.get(i).getSortOrder());
		// For operator 8, table T23 (tied to 7) becomes unavailable and T24 (tied to 8) becomes
		// available, so the flag depends on the operator argument as well as the stored value.
		assertEquals(0, stoliki.getTables(4, 8).get(2).getSortOrder());
		assertEquals(1, stoliki.getTables(4, 8).get(3).getSortOrder());
		db.close();
	}
}
