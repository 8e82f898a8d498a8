/*
 * Covers static helpers of BistromoZmienneGlobalne: the semicolon field reader used for imports,
 * mapping VAT codes to rates, date and number formatting, rounding and the time difference on
 * empty input, plus the operator PIN check of BistromoOperatorModel.
 */
package pl.tellavel.bistromo.interfejsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.tellavel.bistromo.model.BistromoOperatorModel;

@RunWith(RobolectricTestRunner.class)
public class BistromoZmienneGlobalneTest implements BistromoStaleInterface {

	@Test
	public void importParserReadsFieldsInOrderIncludingEmptyOnes() {
		String linia = "1;Anna;;5.5;ostatni;z;średnikiem";
		// The reader keeps its position in the static m_ind1 and m_ind2, so both must be reset
		// before a new line; each call then returns the next field.
		BistromoZmienneGlobalne.m_ind1 = 0;
		BistromoZmienneGlobalne.m_ind2 = 0;
		assertEquals("1", BistromoZmienneGlobalne.importDajElement(linia));
		assertEquals("Anna", BistromoZmienneGlobalne.importDajElement(linia));
		// Two adjacent semicolons yield an empty field, not a skipped one.
		assertEquals("", BistromoZmienneGlobalne.importDajElement(linia));
		assertEquals("5.5", BistromoZmienneGlobalne.importDajElement(linia));
		// The last-element call returns everything after the cursor, semicolons included.
		assertEquals("ostatni;z;średnikiem", BistromoZmienneGlobalne.importDajOstatniElement(linia));
		// A file that does not exist counts as 0 lines instead of throwing.
		assertEquals(0, BistromoZmienneGlobalne.countFileLines("brak.txt", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void vatCodesAreCodesNotRates() {
		// The INT_PROC_VAT constants are codes, so vat2Double looks the rate up; both the exempt
		// code and the 0% code give 0.0.
		assertEquals(22.0, BistromoZmienneGlobalne.vat2Double(INT_PROC_VAT_22), 0);
		assertEquals(8.0, BistromoZmienneGlobalne.vat2Double(INT_PROC_VAT_8), 0);
		assertEquals(23.0, BistromoZmienneGlobalne.vat2Double(INT_PROC_VAT_23), 0);
		assertEquals(0.0, BistromoZmienneGlobalne.vat2Double(INT_PROC_VAT_ZW), 0);
		assertEquals(0.0, BistromoZmienneGlobalne.vat2Double(INT_PROC_VAT_0), 0);
	}

	@Test
	public void datesAndNumbersConvertBothWays() {
		// Day.month.year input is reordered into year-month-day with dashes, and input already in
		// that form passes unchanged.
		assertEquals("2026-03-14", BistromoZmienneGlobalne.dataSB2DataBistromo("14.03.2026"));
		assertEquals("2026-03-14", BistromoZmienneGlobalne.dataSB2DataBistromo("2026-03-14"));
		// Trailing zeros are dropped, and a whole number shows no decimal point.
		assertEquals("1.5", BistromoZmienneGlobalne.pokazDouble(1.50));
		assertEquals("2", BistromoZmienneGlobalne.pokazDouble(2.0));
		assertEquals(1.5, Double.parseDouble(BistromoZmienneGlobalne.pokazDouble(1.5)), 0);
		// 4.995 has no exact double form; the test requires round to give 5.0 for it, not 4.99.
		assertEquals(5.0, BistromoZmienneGlobalne.round(4.995, 2), 0);
		// An empty start and end give an empty result.
		assertEquals("", BistromoZmienneGlobalne.diffDateTimeCurrent("", ""));
	}

	@Test
	public void pinCheckComparesTheHexOfThePinIgnoringCase() {
		// sprawdzPIN compares the hex of the typed PIN with this stored text, ignoring letter
		// case; "123:" is accepted, while a different PIN or an empty one is refused.
		BistromoOperatorModel operator = new BistromoOperatorModel(1, "Anna", 0, 1, 0, 0, 0, 0, "3132333a", 1);
		assertTrue(operator.sprawdzPIN("123:"));
		assertFalse(operator.sprawdzPIN("1234"));
		assertFalse(operator.sprawdzPIN(""));
	}
}
