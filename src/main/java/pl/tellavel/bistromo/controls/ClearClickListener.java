package pl.tellavel.bistromo.controls;

import android.view.View;

/**
 * Click listener of the clear button of a ClearableEditText: clears the text.
 */
public class ClearClickListener implements View.OnClickListener {

	ClearableEditText m_pole;

	public ClearClickListener(ClearableEditText pole) {
		m_pole = pole;
	}

	@Override
	public void onClick(View v) {
		m_pole.setText("");
	}
}
