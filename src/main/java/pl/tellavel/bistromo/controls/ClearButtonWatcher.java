package pl.tellavel.bistromo.controls;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the text of a ClearableEditText: its clear button shows only while there is text.
 */
public class ClearButtonWatcher implements TextWatcher {

	ClearableEditText m_pole;

	public ClearButtonWatcher(ClearableEditText pole) {
		m_pole = pole;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		m_pole.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
