/*
 * Runs the operator desk under Robolectric on data loaded by StandIn.synchronize, then checks
 * three things in order. First, the group, product and order counters. Second, that the orders
 * tile starts BistromoZamowieniaActivity with every order in the ZAMOWIENIA extra. Third, that the
 * logout tile finishes the desk.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BistromoPulpitOperatoraActivityTest {

	@Test
	public void deskShowsCountsOpensOrdersAndLogsOut() {
		// Data must be in place before the desk is built, because the counters are asserted right
		// after setup with no wait.
		StandIn.synchronize(RuntimeEnvironment.getApplication());
		BistromoPulpitOperatoraActivity a = Robolectric.buildActivity(BistromoPulpitOperatoraActivity.class).setup().get();
		assertEquals("3", ((TextView) a.findViewById(R.id.tvIlGrupy)).getText().toString());
		assertEquals("12", ((TextView) a.findViewById(R.id.tvIlProdukty)).getText().toString());
		assertEquals("4", ((TextView) a.findViewById(R.id.tvIlZamowienia)).getText().toString());

		a.findViewById(R.id.rl_tworz_zamowienia).performClick();
		// Peeking leaves the intent queued, so getNextStartedActivity can take it on the next
		// line.
		StandIn.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent orders = shadowOf(a).getNextStartedActivity();
		assertEquals(BistromoZamowieniaActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(4, orders.getParcelableArrayListExtra("ZAMOWIENIA").size());

		a.findViewById(R.id.rl_wyloguj).performClick();
		assertTrue(a.isFinishing());
	}
}
