/*
 * Binds order models to rows of a list view. It inflates the row layout only when no recycled view
 * is offered, and otherwise reuses the recycled row and the holder stored in its tag. Each row's
 * background is picked from the order's status bit flags, tested in a fixed priority order. The
 * text fields are then filled from the model, with the elapsed time produced by a shared helper
 * from the order's date and hour.
 */
package pl.tellavel.bistromo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;

public class BistromoZamowieniaAdapter extends ArrayAdapter<BistromoZamowienieModel> implements BistromoStaleInterface {

  Context m_context;

  public BistromoZamowieniaAdapter(Context context, ArrayList<BistromoZamowienieModel> zamowienia) {
    super(context, R.layout.bistromo_zamowienia_list_item, zamowienia);
    this.m_context = context;
  }

  /**
   * Caches the row's child views after the single findViewById pass, so a recycled row is refilled
   * without searching its view tree again.
   */
  private static class ViewHolder {
    RelativeLayout m_rlGlowny;
    TextView m_tvNrSali, m_tvNrStolika, m_tvNrZamowienia, m_tvWartoscZamowienia, m_tvOperator, m_tvCzas, m_tvZawartosc;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BistromoZamowienieModel zam = getItem(position);
    View rView = null;
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(getContext());
      // Passing false for attachToRoot returns the row unattached, since the list view attaches
      // the returned view itself.
      rView = inflater.inflate(R.layout.bistromo_zamowienia_list_item, parent, false);

      viewHolder.m_rlGlowny = (RelativeLayout) rView.findViewById(R.id.rlGlowny);
      viewHolder.m_tvNrSali = (TextView) rView.findViewById(R.id.tvNrSali);
      viewHolder.m_tvNrStolika = (TextView) rView.findViewById(R.id.tvNrStolika);
      viewHolder.m_tvNrZamowienia = (TextView) rView.findViewById(R.id.tvNrZamowienia);
      viewHolder.m_tvWartoscZamowienia = (TextView) rView.findViewById(R.id.tvWartoscZamowienia);
      viewHolder.m_tvOperator = (TextView) rView.findViewById(R.id.tvOperator);
      viewHolder.m_tvCzas = (TextView) rView.findViewById(R.id.tvCzas);
      viewHolder.m_tvZawartosc = (TextView) rView.findViewById(R.id.tvZawartosc);
      rView.setTag(viewHolder);
    } else {
      // Recycled rows are only ever created in the branch above, so each one carries a ViewHolder
      // in its tag.
      viewHolder = (ViewHolder) convertView.getTag();
      rView = convertView;
    }

    // Flags are tested green, then yellow, then pink, so a status of 0x000C (green plus yellow)
    // shows green. A status of 0x0001 or 0x0000 matches none and falls to white. Every branch sets
    // a background because a recycled row still holds the previous order's background.
    if((zam.getStatus() & STATUS_ZAMOW_NOWE_ZIELONE) == STATUS_ZAMOW_NOWE_ZIELONE) {
      rView.setBackgroundResource(R.drawable.list_selector_zielony);
    }else if((zam.getStatus() & STATUS_ZAMOW_MODYFIKOWANE_ZOLTE) == STATUS_ZAMOW_MODYFIKOWANE_ZOLTE) {
      rView.setBackgroundResource(R.drawable.list_selector_zolty);
    }else if((zam.getStatus() & STATUS_ZAMOW_OCZEKIWANIE_ROZOWE) == STATUS_ZAMOW_OCZEKIWANIE_ROZOWE){
      rView.setBackgroundResource(R.drawable.list_selector_rozowy);
    }else{
      rView.setBackgroundResource(R.drawable.list_selector_bialy);
    }

    // Uzupelniane kolejnych elementow contentview
    viewHolder.m_tvNrSali.setText("[" + String.valueOf(zam.getNrSali()) + "]");
    viewHolder.m_tvNrStolika.setText(String.valueOf(zam.getNrStolika()));
    viewHolder.m_tvNrZamowienia.setText("#"+zam.getNr());
    // String.format uses the device's default locale, so 12.5 shows as "12,50 zł" under a Polish
    // locale and "12.50 zł" under an English one.
    viewHolder.m_tvWartoscZamowienia.setText(String.format("%.2f zł", zam.getWartosc()));
    viewHolder.m_tvOperator.setText(zam.getOperator());
    viewHolder.m_tvCzas.setText(BistromoZmienneGlobalne.diffDateTimeCurrent(zam.getData(), zam.getGodzina()));
    viewHolder.m_tvZawartosc.setText(zam.getZawartosc());

    return rView;
  }

}
