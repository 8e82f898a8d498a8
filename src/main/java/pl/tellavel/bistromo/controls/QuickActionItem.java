package pl.tellavel.bistromo.controls;

import android.view.View;

/**
 * Click listener of the clear button of a ClearableEditText: clears the text.
 */
public class QuickActionItem implements View.OnClickListener {

	ClearableEditText m_pole;

	public QuickActionItem(ClearableEditText pole) {
		m_pole = pole;
	}

	@Override
	public void onClick(View v) {
		m_pole.setText("");
	}
}
