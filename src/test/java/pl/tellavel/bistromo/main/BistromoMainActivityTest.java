package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import pl.tellavel.bistromo.R;

@RunWith(RobolectricTestRunner.class)
public class BistromoMainActivityTest {

	@Test
	public void startShowsProgramDateLoginAndOpensFtpSettingsFromMenu() {
		BistromoMainActivity activity = Robolectric.buildActivity(BistromoMainActivity.class).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.tvProgram)).getText().toString().startsWith("Program z dnia "));
		assertEquals("Zaloguj się", ((Button) activity.findViewById(R.id.btnZalogujSie)).getText().toString());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_konfiguracja));
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(BistromoKonfiguracjActivity.class.getName(), next.getComponent().getClassName());
	}
}
