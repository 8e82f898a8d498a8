/*
 * Builds a PopupWindow whose content is one inflated LinearLayout. Each added item becomes an
 * inflated row with icon and title, appended both to the view and to the items list, so row tags
 * and list indexes line up. Row clicks all go through one field holding the listener, and a
 * listener such as ActionItemClickListener maps the tag back to the item through getActionItem.
 * show places the window below an anchor view.
 */
package pl.tellavel.bistromo.tipdialog;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import pl.tellavel.bistromo.R;

/**
 * Popup window listing its items in a row (LinearLayout.HORIZONTAL) or a column (VERTICAL),
 * selected items marked.
 * A click on an item goes to the item click listener, with the item's position as the view's tag.
 */
public class QuickActionPopup extends PopupWindow {

	Context context;
	LinearLayout list;
	ArrayList<QuickActionItem> items = new ArrayList<QuickActionItem>();
	View.OnClickListener actionItemClickListener;

	public QuickActionPopup(Context context, int orientation) {
		super(context);
		this.context = context;
		// Inflated with no parent because the layout becomes the popup's content view, not part of
		// an existing hierarchy.
		list = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quick_action_popup, null);
		list.setOrientation(orientation);
		setContentView(list);
		// Both dimensions wrap the content, so the window grows with each added row.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input; outside-touchable lets the window receive
		// touches beyond its bounds.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(QuickActionItem item) {
		// Inflated against list with attachToRoot false so the row gets list's layout parameters;
		// addView attaches it at the end of this method.
		View row = LayoutInflater.from(context).inflate(R.layout.quick_action_item, list, false);
		((ImageView) row.findViewById(R.id.quick_action_icon)).setImageDrawable(item.getIcon());
		((TextView) row.findViewById(R.id.quick_action_title)).setText(item.getTitle());
		// The selected state is copied once here; calling setSelected on the item afterwards does
		// not change the row.
		row.setSelected(item.isSelected());
		// The tag is taken before items.add, so it equals the item's index: the first item gets 0,
		// the third gets 2.
		row.setTag(Integer.valueOf(items.size()));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so the listener may be set before or after
				// items are added; with none set, clicks do nothing.
				if (actionItemClickListener != null)
					actionItemClickListener.onClick(v);
			}
		});
		items.add(item);
		list.addView(row);
	}

	public QuickActionItem getActionItem(int position) {
		// Throws IndexOutOfBoundsException for a position that was never added.
		return items.get(position);
	}

	public void setOnActionItemClickListener(View.OnClickListener listener) {
		actionItemClickListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
