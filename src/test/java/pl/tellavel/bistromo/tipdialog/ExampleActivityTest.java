/*
 * Drives ExampleActivity under Robolectric. Clicking the login button opens a popup with six
 * quick-action rows, clicking a row shows that row's title in a toast, and dismissing the popup
 * shows a closing toast.
 */
package pl.tellavel.bistromo.tipdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.tellavel.bistromo.R;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	@Test
	public void loginTapShowsPopupItemTapShowsTitleDismissIsReported() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class);
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
		Button login = (Button) activity.findViewById(R.id.btnZalogujSie);
		assertTrue(login.isShown());
		assertEquals("Zaloguj się", login.getText().toString());

		login.performClick();
		// Running the queued main-looper work lets the popup be shown before the latest popup
		// window is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout list = (LinearLayout) popup.getContentView();
		String[] titles = { "Down", "Prev", "Find", "Info", "Clear", "OK" };
		assertEquals(titles.length, list.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.quick_action_title)).getText().toString());
			// Only the first two rows, Down and Prev, are expected to be selected. The title
			// serves as the failure message.
			assertEquals(titles[i], i < 2, row.isSelected());
		}

		list.getChildAt(2).performClick();
		assertEquals("Find", ShadowToast.getTextOfLatestToast());

		popup.dismiss();
		// Idling lets any work queued by dismiss run before the popup state and latest toast are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("Menu zamknięte", ShadowToast.getTextOfLatestToast());
	}
}
