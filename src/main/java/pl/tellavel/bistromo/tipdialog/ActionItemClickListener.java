/*
 * Reacts to a tap on a QuickActionPopup row by looking up the item through the Integer tag the
 * popup set on that row and showing the item's title as a short toast.
 */
package pl.tellavel.bistromo.tipdialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Click on an item of the popup: shows the item's title.
 */
public class ActionItemClickListener implements View.OnClickListener {

	Context context;
	QuickActionPopup popup;

	public ActionItemClickListener(Context context, QuickActionPopup popup) {
		this.context = context;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The cast needs an Integer tag, which rows built by QuickActionPopup.addActionItem carry;
		// an index past the item list throws.
		QuickActionItem item = popup.getActionItem((Integer) v.getTag());
		Toast.makeText(context, item.getTitle(), Toast.LENGTH_SHORT).show();
	}
}
