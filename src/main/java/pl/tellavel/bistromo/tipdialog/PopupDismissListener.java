/*
 * Shows the quick_action_zamkniete string as a short toast each time the popup it is registered on
 * is dismissed.
 */
package pl.tellavel.bistromo.tipdialog;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.Toast;

import pl.tellavel.bistromo.R;

/**
 * The popup was dismissed: says so.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

	Context context;

	public PopupDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDismiss() {
		Toast.makeText(context, R.string.quick_action_zamkniete, Toast.LENGTH_SHORT).show();
	}
}
