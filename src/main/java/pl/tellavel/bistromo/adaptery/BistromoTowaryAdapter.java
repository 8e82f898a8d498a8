/*
 * Shows product rows from a products-table cursor and lets the user raise or lower each product's
 * ordered quantity. newView inflates a row and caches its child views in a ViewHolder kept as the
 * view's tag, and bindView fills that holder from the cursor. bindView also looks up the row's
 * product in the shared order list BistromoZmienneGlobalne.m_pozycjeZamowienia by external id. The
 * plus and minus clicks change that list through modyfikujZamawianaIlosc, which calls
 * notifyDataSetChanged so the rows redraw, and then ask the host, through AdapterCallback, to
 * refresh its window title.
 */
package pl.tellavel.bistromo.adaptery;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.AdapterCallback;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoProduktModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;

public class BistromoTowaryAdapter extends CursorAdapter {
	/*** CLASS VARIABLES ***/
	Context	m_context;
	LayoutInflater inflater;
	BistromoProduktyTable m_towaryTable;
	private AdapterCallback m_adapterCallback;
	/*** CLASS VARIABLES END ***/	
	
	/*** CLASS FUNCTIONS ***/
	public BistromoTowaryAdapter(Context context, Cursor c, int flags, BistromoProduktyTable towaryTable, Context thisContext) {
		super(context, c, flags);
		m_context = context;
		m_towaryTable = towaryTable;
		inflater = LayoutInflater.from(context);
		// thisContext must implement AdapterCallback; otherwise construction fails at once, rather
		// than at the first click.
		try {
			this.m_adapterCallback = (AdapterCallback) thisContext;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement AdapterCallback.");
		}
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Relies on the holder that newView attached, so every bound view must come from newView.
		final ViewHolder holder = (ViewHolder) view.getTag();
		final long rowId = cursor.getLong(BistromoProduktyTable.PRODUKTY_ID_COLUMN);
		
		String idZewTowaru = cursor.getString(BistromoProduktyTable.PRODUKTY_ID_ZEW_COLUMN);
		String nazwa = cursor.getString(BistromoProduktyTable.PRODUKTY_NAZWA_COLUMN);
		String symbol = cursor.getString(BistromoProduktyTable.PRODUKTY_SYMBOL_COLUMN);
		double cena = cursor.getDouble(BistromoProduktyTable.PRODUKTY_CENA_1_COLUMN);
		BistromoZamowieniePozModel poz = null;
		
		// pozZam is declared outside the loop so that it still holds its value after the loop: it
		// equals the list size when no order line matches. For example, with three lines and none
		// matching, pozZam ends at 3 and the row shows the cena_1 price.
		int pozZam;
		for (pozZam=0; pozZam<BistromoZmienneGlobalne.m_pozycjeZamowienia.size(); pozZam++)	{
			poz = BistromoZmienneGlobalne.m_pozycjeZamowienia.get(pozZam);
			// Lines are matched by external product id, and the first match wins.
			int porownanie = poz.getIdTowZew().compareTo(idZewTowaru);
			if( porownanie == 0 ) {
				break;
			}
		}
		if( pozZam >= BistromoZmienneGlobalne.m_pozycjeZamowienia.size() )
		{
			holder.getTvCena().setText(String.format("%.2f ", cena) + "zł");
			holder.getTvIlosc().setVisibility(View.GONE);
		}
		else
		{
			holder.getTvCena().setText(String.format("%.2f ", poz.getCenaB()) + "zł");

			// A line whose quantity has dropped to 0 stays in the list, so the row keeps the
			// line's price but hides the count.
			if( Double.compare(poz.getIlosc(), 0.0) > 0 ) {
				holder.getTvIlosc().setVisibility(View.VISIBLE);
				holder.getTvIlosc().setText(BistromoZmienneGlobalne.pokazDouble(poz.getIlosc()));
			}
			else
			{
				holder.getTvIlosc().setVisibility(View.GONE);   
			}
		}

		holder.getTvNazwa().setText(nazwa);
		holder.getTvSymbol().setText(symbol);

		holder.getRlPlus().setTag(rowId);
		holder.getRlMinus().setTag(rowId);

		// Listeners are set again on every bind because views are reused; the captured final rowId
		// ties each click to the row that is currently bound.
		holder.getRlPlus().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				modyfikujZamawianaIlosc(rowId, +1);
				try {
					m_adapterCallback.modyfikujTytulOkna();
				} catch (ClassCastException ex) {	}
			}
		});

		holder.getRlMinus().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				modyfikujZamawianaIlosc(rowId, -1);
				try {
					m_adapterCallback.modyfikujTytulOkna();
				} catch (ClassCastException ex) {	}
			}
		});
	}

	@Override
	public View newView(Context ctx, Cursor c, ViewGroup parent) {
		View convertView = inflater.inflate(R.layout.bistromo_towary_list_item, parent, false);
		// set up the ViewHolder
		ViewHolder holder = new ViewHolder();
		holder.setTvNazwa( (TextView) convertView.findViewById(R.id.tvNazwaTowaru) );
		holder.setTvSymbol( (TextView) convertView.findViewById(R.id.tvSymbolTowaru) );
		holder.setTvCena( (TextView) convertView.findViewById(R.id.tvCenaB) );
		holder.setTvIlosc( (TextView) convertView.findViewById(R.id.tvIlosc) );
		holder.setRlPlus ( (RelativeLayout) convertView.findViewById(R.id.rl_plus) );
		holder.setRlMinus( (RelativeLayout) convertView.findViewById(R.id.rl_minus) );
		holder.setImgWiecej( (ImageView) convertView.findViewById(R.id.imgWiecej) );
		// store the holder with the view
		convertView.setTag(holder);
		return convertView;
	}
	
	/**
	 * Adds ilosc to the existing order line for the product, or starts a new line.
	 * m_bylaModyfikacjaDok is set even when the product is missing or the change is refused. For
	 * example, with a quantity of 1, a step of -1 gives 0 and is applied; at 0, a further -1 would
	 * give -1 and is ignored without a refresh.
	 */
	void modyfikujZamawianaIlosc(long id, double ilosc)
	{
		BistromoProduktModel towar = m_towaryTable.getProdukt(id);
		BistromoZmienneGlobalne.m_bylaModyfikacjaDok = 1;
		
		if (towar != null)
		{
			for (int i=0; i<BistromoZmienneGlobalne.m_pozycjeZamowienia.size(); i++)
			{
				BistromoZamowieniePozModel poz = BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i);
				int porownanie = poz.getIdTowZew().compareTo(towar.getIdZew());
				if( porownanie == 0 )
				{
					if (Double.compare(BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).getIlosc() + ilosc, 0.0) >= 0)
					{
						BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i)
							.setIlosc( BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).getIlosc() +
							ilosc );
						
						/* odswierz widok */
						notifyDataSetChanged();

					}
					// Returns after the first matching line even when the change was refused, so a
					// minus click can never create a duplicate or a negative line.
					return;
				}
			}
			/* nowa pozycja zamówienia tylko przy zwiększaniu ilości */
			if (Double.compare(ilosc, 0.0) > 0)
			{
				// A new line always starts at quantity 1.0, whatever the positive step. It takes
				// its ids from the global m_zamowienie, which must already be set.
				BistromoZmienneGlobalne.m_pozycjeZamowienia.add(
						new BistromoZamowieniePozModel(towar, BistromoZmienneGlobalne.m_zamowienie.getId(), 
								BistromoZmienneGlobalne.m_zamowienie.getIdZew(), 1.0));
				
				/* odswierz widok */
				notifyDataSetChanged();
			}
		}
		else
		{
			// Reached when getProdukt finds no product for the clicked row id.
			Toast.makeText(m_context, "Błąd!\nTowaru nie odnaleziono w magazynie", Toast.LENGTH_SHORT).show();
		}
	}
	/*** CLASS FUNCTIONS END ***/
	
	/*** ViewHolder CLASS FUNCTIONS ***/
	public static class ViewHolder {
		/**
		 * Filled once in newView and reused on every later bind of the same view.
		 */
		private TextView m_tvNazwa;
		private TextView m_tvSymbol;
		private TextView m_tvCena;
		private TextView m_tvIlosc;
		private RelativeLayout m_rlPlus;   
		private RelativeLayout m_rlMinus;  
		private ImageView m_imgWiecej;
		
		public TextView getTvNazwa() {
			return m_tvNazwa;
		}
		public void setTvNazwa(TextView m_tvNazwa) {
			this.m_tvNazwa = m_tvNazwa;
		}
		public TextView getTvSymbol() {
			return m_tvSymbol;
		}
		public void setTvSymbol(TextView m_tvSymbol) {
			this.m_tvSymbol = m_tvSymbol;
		}
		public TextView getTvCena() {
			return m_tvCena;
		}
		public void setTvCena(TextView m_tvCena) {
			this.m_tvCena = m_tvCena;
		}
		public TextView getTvIlosc() {
			return m_tvIlosc;
		}
		public void setTvIlosc(TextView m_tvIlosc) {
			this.m_tvIlosc = m_tvIlosc;
		}
		public RelativeLayout getRlPlus() {
			return m_rlPlus;
		}
		public void setRlPlus(RelativeLayout m_rlPlus) {
			this.m_rlPlus = m_rlPlus;
		}
		public RelativeLayout getRlMinus() {
			return m_rlMinus;
		}
		public void setRlMinus(RelativeLayout m_rlMinus) {
			this.m_rlMinus = m_rlMinus;
		}
		public ImageView getImgWiecej() {
			return m_imgWiecej;
		}
		public void setImgWiecej(ImageView m_imgWiecej) {
			this.m_imgWiecej = m_imgWiecej;
		}
	}
	/*** ViewHolder CLASS FUNCTIONS END ***/

}
