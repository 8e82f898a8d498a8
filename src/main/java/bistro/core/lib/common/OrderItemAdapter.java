/*
 * Binds order line models to list rows. Each row shows the item name, the quantity, and the line
 * value, which is quantity times unit price rounded to two decimals and followed by " zł".
 */
package bistro.core.lib.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

/** Adapter listy pozycji zamówienia: w wierszu nazwa, ilość i wartość pozycji. */
public class OrderItemAdapter extends ArrayAdapter<BistromoZamowieniePozModel>
{
	/**
	 * Layout resource that getView inflates itself for new rows.
	 */
	private int m_layout;

	public OrderItemAdapter(Context context, int layout, ArrayList<BistromoZamowieniePozModel> pozycje)
	{
		super(context, layout, pozycje);
		m_layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses the recycled row when the list passes one. Only a fresh row is inflated; parent
		// is given for layout params, but the row is not attached.
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(m_layout, parent, false);

		// Line value example: quantity 2 at price 2.5 gives 5.0, shown as "5 zł"; quantity 3 at
		// 1.25 gives 3.75, shown as "3.75 zł".
		BistromoZamowieniePozModel poz = getItem(position);
		((TextView) v.findViewById(R.id.tvNazwaTowaru)).setText(poz.getNazwaTow());
		((TextView) v.findViewById(R.id.tvIlosc)).setText(BistromoZmienneGlobalne.pokazDouble(poz.getIlosc()));
		((TextView) v.findViewById(R.id.tvWartosc)).setText(BistromoZmienneGlobalne.pokazDouble(BistromoZmienneGlobalne.round(poz.getIlosc() * poz.getCenaB(), 2)) + " zł");
		return v;
	}
}
