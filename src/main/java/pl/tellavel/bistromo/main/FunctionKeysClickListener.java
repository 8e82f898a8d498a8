/*
 * Opens the function key configuration screen on top of the given activity, which stays on the
 * back stack beneath it.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Otwiera konfigurację przycisków funkcyjnych. */
public class FunctionKeysClickListener implements View.OnClickListener {
	private Activity m_activity;

	public FunctionKeysClickListener(Activity activity) { m_activity = activity; }

	public void onClick(View v) {
		m_activity.startActivity(new Intent(m_activity, BistromoPrzyciskiFunkcyjneActivity.class));
	}
}
