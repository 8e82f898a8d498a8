package pl.tellavel.bistromo.tipdialog;

import android.content.Context;
import android.view.View;

/**
 * Click on the button: shows the popup under it.
 */
public class LanDirHintListener implements View.OnClickListener {

	QuickActionPopup popup;

	public LanDirHintListener(Context context, QuickActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.show(v);
	}
}
