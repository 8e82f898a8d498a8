/*
 * Drives ClearableEditText, a composite whose inner EditText is clearable_edit and whose clear
 * button is clearable_button_clear. The button shows only while there is text, and clicking it
 * empties the field. The wrapper's text, filter, selection, hint, input type, watcher and key
 * listener calls all have to land on the inner EditText.
 */
package pl.tellavel.bistromo.controls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.tellavel.bistromo.R;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

	@Test
	public void clearButtonFollowsTextAndClearsAndCallsReachInnerField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClearableEditText field = new ClearableEditText(activity, null);
		activity.setContentView(field);
		EditText inner = (EditText) field.findViewById(R.id.clearable_edit);
		Button clear = (Button) field.findViewById(R.id.clearable_button_clear);
		// An empty field starts with the button INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, clear.getVisibility());

		inner.setText("kawa");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", inner.getText().toString());
		// Clearing goes through the same text-change path, so the button hides again.
		assertEquals(View.INVISIBLE, clear.getVisibility());

		// The watcher is added only after clearing, so earlier text changes do not appear in seen.
		final ArrayList<String> seen = new ArrayList<String>();
		field.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) { seen.add(s.toString()); }
		});
		field.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int code, KeyEvent e) { seen.add("key" + code); return true; }
		});
		// Filters set on the wrapper limit the inner field: "herbata" is cut to its first 3 chars,
		// "her".
		field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		field.setText("herbata");
		assertEquals("her", inner.getText().toString());
		assertEquals("her", field.getText().toString());
		field.setSelection(1);
		assertEquals(1, inner.getSelectionStart());
		// selectAll on the 3-char text gives the range 0 to 3.
		field.selectAll();
		assertEquals(0, inner.getSelectionStart());
		assertEquals(3, inner.getSelectionEnd());
		field.setHint("Nr stolika");
		assertEquals("Nr stolika", inner.getHint().toString());
		field.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, inner.getInputType());
		// Enter is sent to the inner field; KEYCODE_ENTER is 66, so the key listener set on the
		// wrapper records "key66".
		inner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Hint, selection and input type changes do not touch the text, so the watcher saw only
		// the filtered setText.
		assertEquals("[her, key66]", seen.toString());
	}
}
