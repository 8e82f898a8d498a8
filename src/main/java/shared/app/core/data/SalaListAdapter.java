/*
 * Shows hall numbers in a plain one-line list, reusing ArrayAdapter's row building and replacing
 * only each row's text.
 */
package shared.app.core.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Lista sal do wyboru: wiersze "Sala N". */
public class SalaListAdapter extends ArrayAdapter<Integer> {

	public SalaListAdapter(Activity activity, ArrayList<Integer> sale) {
		super(activity, android.R.layout.simple_list_item_1, sale);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 is a single TextView, so the cast holds; super.getView also reuses
		// convertView when one is given.
		TextView tv = (TextView) super.getView(position, convertView, parent);
		// An item 3 shows as "Sala 3", while the adapter still holds the bare Integer.
		tv.setText("Sala " + getItem(position));
		return tv;
	}
}
