/*
 * Covers the general settings screen and the function-key screen. Both read the static values of
 * BistromoZmienneGlobalne into spinners, save the spinner positions to preferences on btnZapisz,
 * and finish. OdczytajZmienneGlobalne then reloads those values, which is how the tests check that
 * they persisted. setUp loads the stored globals first, so each test starts from the application's
 * preferences.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

@RunWith(RobolectricTestRunner.class)
public class BistromoKonfiguracjaActivityTest {

	Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
	}

	/**
	 * Returns the spinner's selected position, which for these settings equals the stored value.
	 */
	int wybor(android.app.Activity a, int id) {
		return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
	}

	@Test
	public void ustawieniaPokazujaZapisaneWartosciZapisujaIOtwierajaPrzyciskiFunkcyjne() {
		// poza zakresem: showHints i addAddons → 1, pozostałe → 0
		BistromoZmienneGlobalne.showHints = 5;
		BistromoZmienneGlobalne.addAddons = 7;
		BistromoZmienneGlobalne.canSwipe = 9;
		BistromoZmienneGlobalne.fetchOrders = 3;
		BistromoZmienneGlobalne.peopleCount = 1;
		BistromoKonfiguracjaActivity a = Robolectric.buildActivity(BistromoKonfiguracjaActivity.class).setup().get();
		assertEquals(1, wybor(a, R.id.spinPokazujPodpowiedzi));
		assertEquals(1, wybor(a, R.id.spinDodatkiDodawane));
		assertEquals(0, wybor(a, R.id.spinMogeSwip));
		// 3 is in range, so it shows unchanged.
		assertEquals(3, wybor(a, R.id.spinPobierajZamowienia));
		assertEquals(1, wybor(a, R.id.spinIloscOsob));
		// onlyOwnOrders was not set here, so it shows the value loaded in setUp, which is 0 in a
		// fresh application.
		assertEquals(0, wybor(a, R.id.spinTylkoSwojeZamowienia));
		assertNull(a.findViewById(R.id.etSerwerFTP)); // bez pól FTP

		((Spinner) a.findViewById(R.id.spinTylkoSwojeZamowienia)).setSelection(1);
		((Spinner) a.findViewById(R.id.spinMogeSwip)).setSelection(1);
		a.findViewById(R.id.btnZapisz).performClick();
		// btnZapisz stores every spinner and finishes the screen.
		assertTrue(a.isFinishing());

		// po restarcie aplikacji wartości wracają z preferencji
		BistromoZmienneGlobalne.onlyOwnOrders = 0;
		BistromoZmienneGlobalne.canSwipe = 0;
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		assertEquals(1, BistromoZmienneGlobalne.onlyOwnOrders);
		assertEquals(1, BistromoZmienneGlobalne.canSwipe);
		// showHints reloads as 1, the shown position that was saved, not the 5 set before opening.
		assertEquals(1, BistromoZmienneGlobalne.showHints);
		a = Robolectric.buildActivity(BistromoKonfiguracjaActivity.class).setup().get();
		assertEquals(1, wybor(a, R.id.spinTylkoSwojeZamowienia));
		assertEquals(3, wybor(a, R.id.spinPobierajZamowienia));

		// The button starts the function-key screen; Robolectric records the intent instead of
		// launching it.
		a.findViewById(R.id.btnPrzyciskiFunkcyjne).performClick();
		assertEquals(BistromoPrzyciskiFunkcyjneActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Looks up the views named img0, img1 and so on by resource name, and reads the fill colour of
	 * their GradientDrawable.
	 */
	int kolorIkony(android.app.Activity a, int i) {
		ImageView img = (ImageView) a.findViewById(a.getResources().getIdentifier("img" + i, "id", a.getPackageName()));
		return ((GradientDrawable) img.getDrawable()).getColor().getDefaultColor();
	}

	/**
	 * Fill colour of the icon listed for action akcja in przyciski_funkcyjne_ikony, so a key's
	 * shown icon can be matched to its action.
	 */
	int kolorAkcji(int akcja) {
		return ((GradientDrawable) ctx.getDrawable(ctx.getResources().obtainTypedArray(R.array.przyciski_funkcyjne_ikony)
				.getResourceId(akcja, 0))).getColor().getDefaultColor();
	}

	@Test
	public void przyciskiFunkcyjnePokazujaAkcjeZIkonamiIZapisujaWybor() {
		// The second key holds 99, past the 12 actions, and must fall back to action 0.
		BistromoZmienneGlobalne.functionKeyActions = new int[] { 3, 99, 0, 11, 0, 0 };
		BistromoPrzyciskiFunkcyjneActivity a = Robolectric.buildActivity(BistromoPrzyciskiFunkcyjneActivity.class).setup().get();
		// Spinner selection callbacks are posted to the main looper; idling runs them so the icons
		// are updated.
		shadowOf(Looper.getMainLooper()).idle();
		// 12 entries, for actions 0 to 11.
		assertEquals(12, a.spinners[0].getAdapter().getCount());
		assertEquals(3, a.spinners[0].getSelectedItemPosition());
		assertEquals(0, a.spinners[1].getSelectedItemPosition());
		assertEquals(11, a.spinners[3].getSelectedItemPosition());
		assertEquals(kolorAkcji(3), kolorIkony(a, 0));
		assertEquals(kolorAkcji(11), kolorIkony(a, 3));

		// Changing the third key's spinner must repaint img2 once the looper has run.
		a.spinners[2].setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(kolorAkcji(5), kolorIkony(a, 2));
		a.findViewById(R.id.btnZapisz).performClick();
		assertTrue(a.isFinishing());

		// Wipes the in-memory array, so the values asserted next can only come from preferences.
		BistromoZmienneGlobalne.functionKeyActions = new int[6];
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		assertEquals(5, BistromoZmienneGlobalne.functionKeyActions[2]);
		a = Robolectric.buildActivity(BistromoPrzyciskiFunkcyjneActivity.class).setup().get();
		assertEquals(5, a.spinners[2].getSelectedItemPosition());
		// The second key reloads as 0: the out-of-range 99 was saved as the shown position.
		assertEquals(0, a.spinners[1].getSelectedItemPosition());
	}
}
