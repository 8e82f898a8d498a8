/*
 * One Robolectric test of the operators screen: after a sync the list shows the operators, a
 * tapped row asks for a PIN, a wrong PIN only shows a toast, and the right PIN opens the operator
 * desk and stores the operator in the global BistromoZmienneGlobalne.m_operator. The enterPin
 * helper taps a row, types the PIN and confirms.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

@RunWith(RobolectricTestRunner.class)
public class BistromoOperatorzyActivityTest {

	private static void enterPin(ListView list, int row, String pin) {
		shadowOf(list).performItemClick(row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etPin)).setText(pin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the posted main-thread tasks lets the PIN check finish before the asserts read
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wrongPinIsRefusedAndRightPinOpensTheDesk() {
		StandIn.synchronize(RuntimeEnvironment.getApplication());
		BistromoOperatorzyActivity a = Robolectric.buildActivity(BistromoOperatorzyActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvOperatorzy);
		shadowOf(list).populateItems();
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tvNazwaOperatora);
		// The first row holds the first operator of the synced data.
		assertEquals("Anna Kowalska", name.getText().toString());

		enterPin(list, 0, "5678");
		assertEquals("Nieprawidłowy PIN", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// After a refused PIN the global operator still has number 0, not the number of the tapped
		// row.
		assertEquals(0, BistromoZmienneGlobalne.m_operator.getNr());

		enterPin(list, 0, "1234");
		assertEquals(BistromoPulpitOperatoraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The accepted PIN stores operator 1 as the current one.
		assertEquals(1, BistromoZmienneGlobalne.m_operator.getNr());
	}
}
