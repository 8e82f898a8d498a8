package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import bistro.core.lib.common.OrderItemAdapter;
import bistro.core.lib.tasks.OrderSendTask;
import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;
import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

/** Activity służący do podziału zamówienia na dwa. Pierwsze z zamówień (to z lewej strony i
 * zawierające wszystkie pozycje na starcie) będzie stanowić starą część, a to z prawej (który na 
 * starcie byłę pusty) nową część. */
public class BistromoPodzialZamowieniaActivity extends Activity implements Handler.Callback, ActivityCallback 
{
	/** Lista zawierająca starą część zamówienia. */
	ArrayList<BistromoZamowieniePozModel> oldItems;
	/** Adapter dla listy ze starą częścią zamówienia. */
	OrderItemAdapter oldAdapter;
	/** Lista zawierająca nową część zamówienia. */
	ArrayList<BistromoZamowieniePozModel> newItems;  
	/** Adapter dla listy z nową częścią zamówienia. */
	OrderItemAdapter newAdapter;
	/** Model reprezentujący stare zamówienie (to z lewej strony). */
	private BistromoZamowienieModel oldOrder;
	/** Model reprezentujący nowe zamówienie (to z prawej strony). */
	private BistromoZamowienieModel newOrder;
	/** Widok listy ze starym zamówieniem. */
	private ListView oldListView;  
	/** Widok listy z nowym zamówieniem. */
	private ListView newListView;     
	/** Okienko dialogowe wyświetlające wiadomości o postępie wysyłania zamówienia. */
	private ProgressDialog progressDialog;
	/** Obsługa komunikatów. */ 
	private Handler messageHandler = new Handler(this);
	/** Pomocnicze zmienne. */
	long timestamp = 0;	
	/** Pomocnicza zmienna. */
	double splitAmount;

	/** Metoda przerzucająca pozycje zamówienia z jednej listy do drugiej razem z pozycjami
	 * o tym samym kodzie lub kodzie podziałowym. Zwraca false, jeśli pozycji nie można
	 * przenieść. */
	static boolean splitOrderItems(BistromoPodzialZamowieniaActivity ptr, 
					               int pos, 
					               ArrayList<BistromoZamowieniePozModel> listSource, 
					               ArrayList<BistromoZamowieniePozModel> listTarget, 
					               double quantity) 
	{
		// Returns false and changes nothing when pos is out of range or the row is locked or a
		// sub-item. Sub-items can't be picked directly; they move only when they follow the picked
		// row and share its code or nonzero sub-code.
		boolean bSplit;
		if (pos >= listSource.size() || listSource.get(pos).isLocked() || listSource.get(pos).isSubItem())
			bSplit = false;
		else 
		{
			// Zero means a plain tap, which moves one unit.
			if (Double.compare(quantity, 0) == 0)
				quantity = 1;

			bSplit = true;					
			// The product is told by id_tow_zew: positions made in the app all carry nr_tow 0.
			String code = listSource.get(pos).getIdTowZew();
			int subCode = listSource.get(pos).getNrTowZestaw();
			// When the request covers the whole row (row 2, request 2 or 5), every matched row
			// moves entirely. Otherwise each matched row gives up only quantity.
			boolean bIterateAll = (Double.compare(listSource.get(pos).getIlosc(),quantity) <= 0);
			// Walks forward from pos over rows with the same product or the same nonzero sub-code. It
			// stops at the first other row or at any row with zero quantity. A zero-quantity row
			// at pos stops it at once, so nothing moves, though true is still returned.
			while ((pos < listSource.size())
					&&
					(Double.compare(listSource.get(pos).getIlosc(),0) != 0)		
					&&
					( 
						code.equals(listSource.get(pos).getIdTowZew()) || 
						listSource.get(pos).getNrTowZestaw() == subCode && subCode != 0 
					)
				  ) 																																					  
			{
				// Sprawdzenie, czy kod podziałowy znajduje się już na liście docelowej.
				boolean bSubCode = false;
				// A target row with the same product, the same sub-code and the same kind absorbs the
				// moved amounts, so no second row is added. A set's components keep their own rows.
				int i = 0;
				while (i < listTarget.size()) 
				{
					if ( 
							( 
								listTarget.get(i).getIdTowZew().equals(listSource.get(pos).getIdTowZew()) &&
								listTarget.get(i).getNrTowZestaw() == listSource.get(pos).getNrTowZestaw() 																					 																
							) 
							&&
							listTarget.get(i).getTyp() == listSource.get(pos).getTyp()											 
					   ) 
					{
						bSubCode = true;
						break;
					} 
					else 
						i += 1;
				}

				// Dodanie nowej pozycji do docelowej listy.
				if (!bSubCode) 
				{
					// i must point at the appended row. The copy starts at zero quantities, so the
					// sums below give exactly the moved amounts.
					i = listTarget.size();
					listTarget.add(new BistromoZamowieniePozModel(listSource.get(pos)));

					// Wyzerowanie nowo utworzonego obiektu.
					listTarget.get(i).setIlosc(0.0);
					listTarget.get(i).setIloscKuchnia(0.0);
					listTarget.get(i).setDeliveredQuantity(0.0);
				}

				if (bIterateAll) 
				{
					double dblTemp;
					// Sub-items with product flag 0x40 get quantity 1 instead of a sum.
					if (listTarget.get(i).isSubItem() && (listTarget.get(i).getFlagi() & 0x40) == 0x40)
						dblTemp = 1.0;					
					else 
					{
						dblTemp = listTarget.get(i).getIlosc();
						dblTemp = dblTemp + listSource.get(pos).getIlosc();
					}

					listTarget.get(i).setIlosc(dblTemp);
					dblTemp = listTarget.get(i).getIloscKuchnia();
					listTarget.get(i).setIloscKuchnia(dblTemp + listSource.get(pos).getIloscKuchnia());
					dblTemp = listTarget.get(i).getDeliveredQuantity();
					listTarget.get(i).setDeliveredQuantity(dblTemp + listSource.get(pos).getDeliveredQuantity());

					// Rows coming back from the new part are removed outright, and their bit 4
					// status flag is cleared.
					if (listSource == ptr.newItems) 
					{ //  Przerzucenie z podzielonej części - kasowanie jej z obecnego miejsca.
						listSource.remove(pos);

						// Usunięcie statusu dzielenia z tej, która aktualnie ląduje na przeciwnej liście.
						listTarget.get(i).setStatus(listTarget.get(i).getStatus() & ~(1 << 4));
						// Po usunięciu kolejna pozycja znajduje się pod tym samym indeksem.
						continue;
					} 
					else 
					{
						// Przerzucanie z oryginalnej listy - zerowanie ilości.
						listSource.get(pos).setIlosc(0);

						// A row leaving the old part stays in its list at quantity 0 instead of
						// being removed. It gets bit 4 only when the old order has a remote id.
						if (listSource == ptr.oldItems && ptr.oldOrder.getIdZew().length() > 0) 
						{
							// Oznaczenie pozycji statusem dzielenia.
							listSource.get(pos).setStatus(listSource.get(pos).getStatus() | (1 << 4));
						}
					}
				} 
				else 
				{ // przeniesienie części ilości
					double dblNewSource, dblNewTarget;
					// Sub-items with product flag 0x40 end with quantity 1 on both sides rather
					// than being divided.
					if (listSource.get(pos).isSubItem() && (listSource.get(pos).getFlagi() & 0x40) == 0x40)
						dblNewTarget = dblNewSource = 1.0;
					else 
					{
						dblNewSource = listSource.get(pos).getIlosc() - quantity;
						dblNewTarget = listTarget.get(i).getIlosc() + quantity;
					}

					listSource.get(pos).setIlosc(dblNewSource);
					listTarget.get(i).setIlosc(dblNewTarget);					

					// Przy przenoszeniu ze starej części zamówienia.
					if (listSource == ptr.oldItems && ptr.oldOrder.getIdZew().length() > 0) 
					{
						// Oznaczamy obydwie pozycej.						
						listSource.get(pos).setStatus(listSource.get(pos).getStatus() | (1 << 4));
						listTarget.get(i).setStatus(listTarget.get(i).getStatus() | (1 << 4));
					}

					// Przeniesienie ilości serwowanej, najwyżej do ilości pozycji docelowej.
					dblNewSource = listSource.get(pos).getIloscKuchnia();
					dblNewTarget = listTarget.get(i).getIloscKuchnia();
					dblNewTarget = dblNewTarget + dblNewSource;
					// Example: source 5 with 3 served, moving 2 into a new row. The target ends
					// with quantity 2 and 2 served; the source keeps quantity 3 and 1 served.
					if (Double.compare(listTarget.get(i).getIlosc(),dblNewTarget) >= 0) 
					{
						// Sytuacja - na przenoszonej starczy.
						listTarget.get(i).setIloscKuchnia(dblNewTarget);
						listSource.get(pos).setIloscKuchnia(0.0);
					} 
					else 
					{
						listTarget.get(i).setIloscKuchnia(listTarget.get(i).getIlosc());
						listSource.get(pos).setIloscKuchnia(dblNewTarget  - listTarget.get(i).getIloscKuchnia());
					} 

					// Analogiczne przeniesienie ilości wnoszonej.
					dblNewSource = listSource.get(pos).getDeliveredQuantity();
					dblNewTarget = listTarget.get(i).getDeliveredQuantity();
					dblNewTarget = dblNewTarget + dblNewSource;
					if (Double.compare(listTarget.get(i).getIlosc(),dblNewTarget) >= 0) 
					{
						// Sytuacja - na przenoszonej starczy.
						listTarget.get(i).setDeliveredQuantity(dblNewTarget);
						listSource.get(pos).setDeliveredQuantity(0.0);
					} 
					else 
					{
						listTarget.get(i).setDeliveredQuantity(listTarget.get(i).getIlosc());
						listSource.get(pos).setDeliveredQuantity(dblNewTarget  - listTarget.get(i).getDeliveredQuantity());
					}
				}

				// Partial moves advance pos as well, so each following matched row gives up the
				// same quantity.
				pos += 1;
			}
		}
		// True whenever the first row passed the checks, even if the walk moved nothing.
		return bSplit;
	}

	/** Metoda przeliczająca sumy zamówień i odświeżająca zawartość list. */
	static void refreshTotals(BistromoPodzialZamowieniaActivity ptr) 
	{
		// Both totals are recomputed from the lists, because splitOrderItems changes rows in
		// place.
		double dblTemp = ptr.newOrder.calculateTotal(ptr.newItems);
		ptr.newOrder.setWartosc(dblTemp);
		dblTemp = ptr.oldOrder.calculateTotal(ptr.oldItems);
		ptr.oldOrder.setWartosc(dblTemp);

		String newTitle = BistromoZmienneGlobalne.pokazDouble(ptr.oldOrder.getWartosc());
		newTitle += " zł --> " + BistromoZmienneGlobalne.pokazDouble(ptr.newOrder.getWartosc()) + " zł";
		ptr.setTitle(newTitle);
		// The adapters were built on these same lists, so redrawing the rows shows the changes.
		ptr.newListView.invalidateViews();
		ptr.oldListView.invalidateViews();
	}

	/** Metoda wyświetlająca dialog przesuwania ilości. */
	static void showQuantityDialog(final BistromoPodzialZamowieniaActivity ptr, final int pos, final ArrayList<BistromoZamowieniePozModel> listSource, final ArrayList<BistromoZamowieniePozModel> listTarget) 
	{
		boolean bAllow;
		// Same guard as splitOrderItems, so locked rows and sub-items open no dialog.
		if (pos >= listSource.size() || listSource.get(pos).isLocked() || listSource.get(pos).isSubItem())
			bAllow = false;
		else
			bAllow = true;
		if (bAllow) 
		{
			final Dialog dialog = new Dialog(ptr);        
			Rect rectgle = new Rect( );
			Window window= ptr.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);            
			LayoutInflater inflater = (LayoutInflater)ptr.getSystemService(LAYOUT_INFLATER_SERVICE);
			View dlgView = inflater.inflate(R.layout.bistromo_ilosc_przesuwana, null);            
			// The dialog is at least 40% of the visible window width, e.g. 512 px for a 1280 px
			// frame.
			dlgView.setMinimumWidth((int)(rectgle.width() * 0.4f));
			dialog.setContentView(dlgView);
			dialog.setTitle(listSource.get(pos).getNazwaTow());
			dialog.setCancelable(true);
			final EditText etQuantity = (EditText)dialog.findViewById(R.id.etIloscPrzesuwana);
			// Prefilled with the full row quantity. The comma becomes a dot so Double.parseDouble
			// can read the text back.
			etQuantity.setText(BistromoZmienneGlobalne.pokazDouble(listSource.get(pos).getIlosc()).replace(",", "."));
			etQuantity.requestFocus();
			etQuantity.selectAll();
			Button saveBtn = (Button)dialog.findViewById(R.id.btnZapisz);
			saveBtn.setOnClickListener(new android.view.View.OnClickListener() 
			{				

				@Override
				public void onClick(View v) 
				{
					double dblNewQuantity;
					// Text that is no number, and an amount above the row's quantity, close the
					// dialog with a toast and move nothing. An equal amount moves the whole row, and
					// 0 moves one unit.
					try
					{
						dblNewQuantity = Double.parseDouble(etQuantity.getText().toString().replace(",", "."));
					}
					catch (NumberFormatException nfe)
					{
						dialog.dismiss();
						Toast.makeText(ptr, "Nieprawidłowa ilość", Toast.LENGTH_LONG).show();
						return;
					}
					if (Double.compare(listSource.get(pos).getIlosc(),dblNewQuantity) < 0) 
					{
						dialog.dismiss();
						String strMess = BistromoZmienneGlobalne.pokazDouble(dblNewQuantity);
						strMess += " jest więcej niż " + BistromoZmienneGlobalne.pokazDouble(listSource.get(pos).getIlosc());
						Toast.makeText(ptr, strMess, Toast.LENGTH_LONG).show();
						return;
					}

					BistromoPodzialZamowieniaActivity.splitOrderItems(ptr, pos, listSource, listTarget, dblNewQuantity);
					dialog.dismiss();
					BistromoPodzialZamowieniaActivity.refreshTotals(ptr);
				}
			});
			Button cancelBtn = (Button)dialog.findViewById(R.id.btnAnuluj);
			cancelBtn.setOnClickListener(new android.view.View.OnClickListener() 
			{				

				@Override
				public void onClick(View v) 
				{
					dialog.dismiss();
				}
			});
			OnShowListener showListener = new OnShowListener() 
			{            
				@Override
				public void onShow(DialogInterface dialog) 
				{
					// Focus is requested again once the dialog shows, after touch-mode focus is
					// enabled on the field.
					etQuantity.setFocusableInTouchMode(true);
					etQuantity.requestFocus();					  
				}
			};			 
			dialog.setOnShowListener(showListener);
			dialog.show();
		}
	}

	/** Metoda aktualizująca pasek postępu. */
	@Override
	public boolean handleMessage(Message msg) 
	{
		// The progress text is read under the key "opis". Messages come through messageHandler,
		// which is handed to OrderSendTask. Returning true marks the message handled.
		String strOpis = msg.getData().getString(BistromoStaleInterface.OPIS);
		progressDialog.setMessage(strOpis);			
		return true;
	}

	/** Metoda tworzenia okna. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bistromo_podzial_zamowienia);
		progressDialog = new ProgressDialog(this);	

		if (oldOrder == null)
			oldOrder = new BistromoZamowienieModel();
		oldOrder.copyFrom(BistromoZmienneGlobalne.m_zamowienie);

		if (oldItems == null)
			oldItems = new ArrayList<BistromoZamowieniePozModel>();
		oldItems.clear();
		// oldItems holds the same row objects as BistromoZmienneGlobalne.m_pozycjeZamowienia, not copies, so
		// every split also changes those objects.
		for (int i = 0; i < BistromoZmienneGlobalne.m_pozycjeZamowienia.size(); i++) 
			oldItems.add(BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i));

		if (newOrder == null)
			newOrder = new BistromoZamowienieModel();        
		// The new part starts from the old order's header with amounts, payments, guests, creation
		// time, note and status reset. It is a new order: no row id and no remote id of the old
		// one. The current operator is set on it. Its item list starts empty.
		newOrder.copyFrom(oldOrder);
		newOrder.setId(0);
		newOrder.setIdZew("");
		newOrder.setWartosc(0);
		newOrder.setKomunikat("");
		newOrder.setRabat(0);
		newOrder.setGotowka(0);
		newOrder.setKarta(0);
		newOrder.setBon(0);
		newOrder.setIloscOsob(0);
		newOrder.setUwagi("");
		newOrder.setStatus(0);
		newOrder.setNrOperatora(BistromoZmienneGlobalne.m_operator.getNr());

		if (newItems == null)
			newItems = new ArrayList<BistromoZamowieniePozModel>();

		oldListView = (ListView)findViewById(R.id.lvStare);
		oldAdapter = new OrderItemAdapter(this, R.layout.bistromo_podzial_zamowienia_stare_list_item, oldItems);
		oldListView.setAdapter(oldAdapter);
		oldListView.setOnItemClickListener(new OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// A tap moves one unit from the old part to the new one; the first list passed is
				// the source.
				BistromoPodzialZamowieniaActivity.splitOrderItems(BistromoPodzialZamowieniaActivity.this, position, oldItems, newItems, 0);
				BistromoPodzialZamowieniaActivity.refreshTotals(BistromoPodzialZamowieniaActivity.this);
			}
		});
		oldListView.setOnItemLongClickListener(new OnItemLongClickListener() 
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Returning true consumes the long press, so the tap handler does not also move a
				// unit.
				showQuantityDialog(BistromoPodzialZamowieniaActivity.this, position, oldItems, newItems);
				return true;
			}
		});

		newListView = (ListView)findViewById(R.id.lvNowe);
		newAdapter = new OrderItemAdapter(this, R.layout.bistromo_podzial_zamowienia_nowe_list_item, newItems);
		newListView.setAdapter(newAdapter);
		newListView.setOnItemClickListener(new OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// A tap in the new list moves one unit back to the old part.
				BistromoPodzialZamowieniaActivity.splitOrderItems(BistromoPodzialZamowieniaActivity.this, position, newItems, oldItems, 0);
				BistromoPodzialZamowieniaActivity.refreshTotals(BistromoPodzialZamowieniaActivity.this);
			}
		});
		newListView.setOnItemLongClickListener(new OnItemLongClickListener() 
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				showQuantityDialog(BistromoPodzialZamowieniaActivity.this, position, newItems, oldItems);
				return true;
			}
		});

		// The new part's total is 0 here, since it starts with no rows.
		String newTitle = BistromoZmienneGlobalne.pokazDouble(oldOrder.getWartosc());
		newTitle += " zł --> " + BistromoZmienneGlobalne.pokazDouble(newOrder.getWartosc()) + " zł";
		setTitle(newTitle);
	}

	/** Metoda tworząca menu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bistromo_podzial_zamowienia_menu, menu);      
		return true;
	}

	/** Metoda obsługująca kliknięcia przycisków menu. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int menuItemId = item.getItemId();
		if (menuItemId == R.id.podziel) 
		{
			// Nic nie zostało przeniesione do nowego zamówienia.
			if (newItems.size() == 0) {
				String strMess = "Żadna z pozycji nie " + "została przeniesiona do nowego zamówienia.";
				Toast.makeText(this, strMess, Toast.LENGTH_SHORT).show();
				return false;
			}			

			// Before saving, old rows are normalised. A zero-quantity row loses its served and
			// delivered amounts, and served or delivered above quantity is cut down to quantity.
			for (int i = 0; i < oldItems.size(); i++) 
			{
				if (Double.compare(oldItems.get(i).getIlosc(),0.0) == 0) 
				{
					oldItems.get(i).setDeliveredQuantity(0.0);
					oldItems.get(i).setIloscKuchnia(0.0);
				}

				if (Double.compare(oldItems.get(i).getIlosc(),oldItems.get(i).getDeliveredQuantity()) < 0) 
					oldItems.get(i).setDeliveredQuantity(oldItems.get(i).getIlosc());					

				if (Double.compare(oldItems.get(i).getIlosc(),oldItems.get(i).getIloscKuchnia()) < 0) 
					oldItems.get(i).setIloscKuchnia(oldItems.get(i).getIlosc());
			}

			// The new part is always saved locally first, whichever way the old part goes. Its rows
			// belong to no remote order, and a repeated "Podziel" replaces what the last one saved.
			for (int i = 0; i < newItems.size(); i++)
				newItems.get(i).setIdZamZew("");
			BistromoZamowieniaTable store = new BistromoZamowieniaTable(null, getApplicationContext());
			newOrder.setId(store.zapiszZamowienie(0, newOrder, newItems));
			// Stara część zamówienia ma identyfikator - wysyłka zadaniem w tle.
			if (oldOrder.getIdZew() != null && oldOrder.getIdZew().length() > 0) 
			{
				// Przygotowanie danych do wysyłki.
				BistromoZmienneGlobalne.m_zamowienie = oldOrder;
				// From here on the global current order is the old part, not the order this screen
				// opened with.
				BistromoZmienneGlobalne.m_pozycjeZamowienia = oldItems;
				String strUrl = "";
				OrderSendTask task = new OrderSendTask(strUrl, this, getApplicationContext(), messageHandler, progressDialog, false);
				// The activity is not finished here. The task gets this activity as its callback
				// and reports progress through messageHandler.
				task.execute();
			} 
			else 
			{
				// Wystarczy zapis lokalny.
				new BistromoZamowieniaTable(null, getApplicationContext()).zapiszZamowienie(0, oldOrder, oldItems);
				finish();
			}				
		}
		// True is returned for every menu item, including ids not handled here. Only an empty new
		// part returns false.
		return true;
	}

	/** Implementacja callbacka. */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)  
	{
		// Nothing of the split is written to or read from the bundle; onCreate rebuilds both parts
		// from BistromoZmienneGlobalne.
		super.onRestoreInstanceState(savedInstanceState);
	}

	/** Implementacja callbacka. */
	@Override  
	protected void onSaveInstanceState(Bundle outState) 
	{    
		super.onSaveInstanceState(outState);
	}      	
}
