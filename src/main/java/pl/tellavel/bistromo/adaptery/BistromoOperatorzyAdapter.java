/*
 * Binds rows of an operators cursor to list items, writing each operator's number and name into
 * two text views.
 */
package pl.tellavel.bistromo.adaptery;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;

/**
 * Lista operatorów: każdy wiersz bistromo_operatorzy_list_item pokazuje numer i nazwę operatora.
 */
public class BistromoOperatorzyAdapter extends SimpleCursorAdapter {

	public BistromoOperatorzyAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}

	/**
	 * Replaces the from/to binding with fixed column indexes from BistromoOperatorzyTable, so the
	 * cursor must have those columns at those positions.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.tvNrOperatora)).setText(cursor.getString(BistromoOperatorzyTable.OPERATORZY_NR_COLUMN));
		((TextView) view.findViewById(R.id.tvNazwaOperatora)).setText(cursor.getString(BistromoOperatorzyTable.OPERATORZY_NAZWA_COLUMN));
	}
}
