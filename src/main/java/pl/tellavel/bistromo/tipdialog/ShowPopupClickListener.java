package pl.tellavel.bistromo.tipdialog;

import android.content.Context;
import android.view.View;

/**
 * Click on the button: shows the popup under it.
 */
public class ShowPopupClickListener implements View.OnClickListener {

	QuickActionPopup popup;

	public ShowPopupClickListener(Context context, QuickActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.show(v);
	}
}
