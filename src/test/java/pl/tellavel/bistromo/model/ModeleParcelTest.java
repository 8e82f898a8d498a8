/*
 * Checks that four Parcelable models survive being written to a Parcel and rebuilt through their
 * CREATOR. Each case compares selected getters on the copy, and roundTrip also checks that the
 * copy serialises to exactly the same bytes as the original. The last case checks that a null
 * product comes back as null.
 */
package pl.tellavel.bistromo.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeleParcelTest {

	/** Writes the model, rebuilds it through the Creator and checks the copy writes the same bytes. */
	private static Object roundTrip(Parcelable model, Parcelable.Creator<?> creator) {
		Parcel out = Parcel.obtain();
		model.writeToParcel(out, 0);
		// Marshalling to a byte array and unmarshalling into a fresh Parcel makes the copy read
		// from separate data, not from the parcel that was written to.
		byte[] bytes = out.marshall();
		Parcel in = Parcel.obtain();
		in.unmarshall(bytes, 0, bytes.length);
		// Rewinds so that createFromParcel starts reading at the first byte writeToParcel
		// produced.
		in.setDataPosition(0);
		Parcelable copy = (Parcelable) creator.createFromParcel(in);
		Parcel again = Parcel.obtain();
		copy.writeToParcel(again, 0);
		// Equal bytes show that each written field was read back into the same slot. A Creator
		// that reads fields in a different order than they were written would usually change these
		// bytes.
		assertArrayEquals(bytes, again.marshall());
		return copy;
	}

	@Test
	public void modelsSurviveParcelRoundTrip() {
		BistromoBarkodModel barkod = (BistromoBarkodModel) roundTrip(
				new BistromoBarkodModel("5901234123457", "Piwo", 2.0, 0.5, 77L), BistromoBarkodModel.CREATOR);
		assertEquals("Piwo", barkod.getLabel());
		assertEquals(0.5, barkod.getWeight(), 0);

		BistromoStolikModel stolik = (BistromoStolikModel) roundTrip(
				new BistromoStolikModel("", 3, 1, 2, 0, 1, 1, 1, 4, "T103", 0L, "", 1), BistromoStolikModel.CREATOR);
		assertEquals(2, stolik.getRow());
		assertEquals(1, stolik.getSortOrder());

		BistromoZestawModel zestaw = new BistromoZestawModel("Zestaw obiadowy", 7, 2, 123L);
		// The assertion below expects status 18 to make isClosed true on the copy. The sort index
		// is set after construction to check that such a field is also carried through.
		zestaw.setStatus(18);
		zestaw.setSortIndex(3);
		zestaw = (BistromoZestawModel) roundTrip(zestaw, BistromoZestawModel.CREATOR);
		assertEquals("Zestaw obiadowy", zestaw.getName());
		assertEquals(3, zestaw.getSortIndex());
		assertEquals(true, zestaw.isClosed());

		BistromoProduktModel produkt = new BistromoProduktModel("P1", "G1", "ZUP", "szt", "Zupa", 12.5, 11, 10, 1, 23, 0, 1, 0, 5L, "ZUP", "SZT", "ZUPA");
		BistromoZestawPozModel poz = (BistromoZestawPozModel) roundTrip(
				new BistromoZestawPozModel("Zupa", 4, 12.5, 1L, 2L, "bez soli", 3, produkt), BistromoZestawPozModel.CREATOR);
		assertEquals(3, poz.getQuantity());
		assertEquals("Zupa", poz.getProduct().getNazwa());
		// A null note together with a null product must also round-trip, and the copy's getProduct
		// must give null.
		assertNull(((BistromoZestawPozModel) roundTrip(
				new BistromoZestawPozModel("Zupa", 4, 12.5, 1L, 2L, null, 3, null), BistromoZestawPozModel.CREATOR)).getProduct());
	}
}
