package pl.tellavel.bistromo.tipdialog;

import android.graphics.drawable.Drawable;

/**
 * One item of a QuickActionPopup: id, title and icon; a selected item is marked in the popup.
 */
public class QuickActionItem {

	int id;
	String title;
	Drawable icon;
	boolean selected;

	public QuickActionItem(int id, String title, Drawable icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
