/*
 * Exercises three custom button controls that share the inflated child ids img, tv and rl. The
 * test covers the label and image setters, the switch to a disabled image and a gray label while
 * disabled, and the preset login label. It also checks that clicks on the inner rl view reach a
 * listener set on the outer control.
 */
package pl.tellavel.bistromo.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.tellavel.bistromo.R;

@RunWith(RobolectricTestRunner.class)
public class BistromoImageButtonTest {

	@Test
	public void buttonsShowSwapDisabledImagesAndPassClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BistromoImageButton button = new BistromoImageButton(activity, null);
		BistromoPFButton pf = new BistromoPFButton(activity, null);
		BistromoZalogujButton zaloguj = new BistromoZalogujButton(activity, null);
		LinearLayout screen = new LinearLayout(activity);
		screen.addView(button);
		screen.addView(pf);
		screen.addView(zaloguj);
		// Putting the controls into a real content view is what lets isShown report true further
		// down.
		activity.setContentView(screen);

		ImageView image = (ImageView) button.findViewById(R.id.img);
		TextView label = (TextView) button.findViewById(R.id.tv);
		button.setLabel("Paragon");
		assertEquals("Paragon", label.getText().toString());
		// Colours are resolved from resources, so the assertions follow the palette rather than
		// fixed values.
		int white = activity.getResources().getColor(R.color.White);
		int gray = activity.getResources().getColor(R.color.Gray);
		int[][] pairs = { { R.drawable.do_kuchni, R.drawable.do_kuchni_disabled }, { R.drawable.odloz, R.drawable.odloz_disabled },
				{ R.drawable.paragon, R.drawable.paragon_disabled }, { R.drawable.rachunek_wstepny, R.drawable.rachunek_wstepny_disabled },
				{ R.drawable.rw, R.drawable.rw_disabled } };
		// Each pair is a normal drawable and the one the button must switch to while disabled;
		// enabling again must restore the first, so the button has to remember the last image set.
		for (int[] pair : pairs) {
			button.setImage(pair[0]);
			// getCreatedFromResId is Robolectric's record of the resource a drawable was loaded
			// from, so it compares directly with the R.drawable id.
			assertEquals(pair[0], shadowOf(image.getDrawable()).getCreatedFromResId());
			button.setEnabled(false);
			assertEquals(pair[1], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(gray, label.getCurrentTextColor());
			button.setEnabled(true);
			assertEquals(pair[0], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(white, label.getCurrentTextColor());
		}

		pf.setImage(R.drawable.info);
		pf.setLabel("F1");
		assertEquals("F1", ((TextView) pf.findViewById(R.id.tv)).getText().toString());
		assertEquals(R.drawable.info, shadowOf(((ImageView) pf.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
		// The login control gets no setLabel call: its label comes preset.
		assertEquals("Zaloguj się", ((TextView) zaloguj.findViewById(R.id.tv)).getText().toString());
		assertTrue(button.isShown() && pf.isShown() && zaloguj.isShown());

		final ArrayList<View> clicked = new ArrayList<View>();
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) { clicked.add(v); }
		};
		button.setOnClickListener(listener);
		pf.setOnClickListener(listener);
		zaloguj.setOnClickListener(listener);
		// Clicks go to the inner rl views, not the controls themselves, so the count of 3 shows
		// each control passes a click on rl to the listener set on it, none lost or doubled.
		button.findViewById(R.id.rl).performClick();
		pf.findViewById(R.id.rl).performClick();
		zaloguj.findViewById(R.id.rl).performClick();
		assertEquals(3, clicked.size());
	}
}
