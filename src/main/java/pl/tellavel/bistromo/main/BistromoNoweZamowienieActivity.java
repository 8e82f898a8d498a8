/*
 * Builds or edits the order kept in BistromoZmienneGlobalne: the header in m_zamowienie and its
 * positions in m_pozycjeZamowienia, which every method here reads or changes. Choosing a product
 * group in the spinner reloads that group's products into the list. Tapping a product opens a
 * dialog that edits the quantity and price of one position. Saving it through
 * zapiszPozycjeZamowienia updates or appends the position, recomputes the total shown in the title
 * and raises the modified flag. The OK button, after a check for empty new orders, offers a dialog
 * that numbers the order, writes it to the database and closes the screen.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.adaptery.BistromoTowaryAdapter;
import pl.tellavel.bistromo.interfejsy.AdapterCallback;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoPokazZamowieniaActivity;
import pl.tellavel.bistromo.model.BistromoGrupaTowarowaModel;
import pl.tellavel.bistromo.model.BistromoProduktModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;
import pl.tellavel.bistromo.sql.BistromoGrupyTowaroweTable;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

public class BistromoNoweZamowienieActivity extends Activity implements BistromoStaleInterface, AdapterCallback {

	/**
	 * Opened once in initControls and closed in onDestroy, together with both cursors that were
	 * read through it.
	 */
	private BistromoDBAdapter m_dbAdapter;
	
	private Spinner m_spnGrupyTowarowe;
	private BistromoGrupyTowaroweTable m_grupyTowaroweTable;
	private SimpleCursorAdapter m_grupyTowaroweAdapter;
	private Cursor m_grupyTowaroweCursor;
	private Button m_btnOK;

	private ListView m_lvTowary;
	private BistromoTowaryAdapter m_towaryAdapter;
	private BistromoProduktyTable m_towaryTable;
	private Cursor m_towaryCursor;
	
	/**
	 * Time from elapsedRealtime of the last accepted OK click; a click sooner than
	 * MIN_CLICK_INTERVAL after it is ignored.
	 */
	private long m_lastClickTime = 0;
	/**
	 * Position edited by the details dialog. The list click sets it before the dialog opens, and
	 * the dialog's listeners and buttons read it when they run.
	 */
	BistromoZamowieniePozModel m_pozZam;
	
	//**************************************************************************
	
	/** Metoda wywoływana przy tworzeniu activity */
	
	@Override
	public void onCreate( Bundle savedInstanceState) 
	{
	    super.onCreate( savedInstanceState );
	    setContentView( R.layout.bistromo_nowe_zamowienie );
	
	    initControls(); // inicjalizuj kontrolki
			    
	    // Positions may already be in the global list, for example when an existing order is
	    // opened, so the title total is computed at once.
	    obliczWartoscCalegoZamowieniaIUstawTytulOkna();
		
		// Cleared after setup, so Back leaves without a prompt until a position is saved.
		BistromoZmienneGlobalne.m_bylaModyfikacjaDok = 0;
	}

	
	//**************************************************************************

	/** Inicjalizacja potrzebnych kontrolek */
	
	private void initControls()
	{
		if (m_dbAdapter == null)
		{
			m_dbAdapter = new BistromoDBAdapter(getApplicationContext());
			m_dbAdapter.open();
		}
		
		m_btnOK = (Button)findViewById(R.id.btnok);
		m_btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ochrona przed wielokrotnym kliknięciem
				if (SystemClock.elapsedRealtime() - m_lastClickTime < MIN_CLICK_INTERVAL) 
			    {
			        return;
			    }
			    m_lastClickTime = SystemClock.elapsedRealtime();

			    // Only a new order (id 0) must hold at least one position with a nonzero quantity;
			    // an existing order may be closed even if every quantity is zero.
			    boolean jestCosWZam = false;
			    
			    if (BistromoZmienneGlobalne.m_zamowienie.getId()==0)
			    {
				    for (int i=0;i<BistromoZmienneGlobalne.m_pozycjeZamowienia.size();i++)
				    {
				    	if (Double.compare(BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).getIlosc(),0.0)!=0)
				    	{
				    		jestCosWZam = true;
				    		break;
				    	}
				    }
				    
					if (!jestCosWZam)
					{
						BistromoZmienneGlobalne.pokazDialogInfo("Zamówienie jest puste", BistromoNoweZamowienieActivity.this);
						return;
					}
			    }
				
    			pokazWyborAkcjiNaZakonczenie();
			}
			
		});

		//grupy towarowe
		if (null == m_grupyTowaroweTable)
			m_grupyTowaroweTable = new BistromoGrupyTowaroweTable(m_dbAdapter, getApplicationContext());
		m_spnGrupyTowarowe = (Spinner) findViewById(R.id.spnGrupyTowarowe);
		// Shows the "nazwa" column of each group row in the spinner's standard text view.
		String[] adapterCols = new String[] { "nazwa" };
		int[] adapterRowViews = new int[] { android.R.id.text1 };
		m_grupyTowaroweCursor = m_grupyTowaroweTable.getGrupyTowarowe(); 	
		m_grupyTowaroweAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, m_grupyTowaroweCursor, adapterCols, adapterRowViews, 0);
		m_grupyTowaroweAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spnGrupyTowarowe.setAdapter(m_grupyTowaroweAdapter);
		m_spnGrupyTowarowe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
		    	// changeCursor closes the previous product cursor, so m_towaryCursor is always the
		    	// one still open for onDestroy.
		    	pobierzTowary();
		    	m_towaryAdapter.changeCursor(m_towaryCursor);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		//towary
		if (null == m_towaryTable)
			m_towaryTable = new BistromoProduktyTable(m_dbAdapter, getApplicationContext());
	    // Runs before the adapter is created because the adapter needs a cursor. It reads the
	    // spinner's current selection, which is why the spinner is set up first.
	    pobierzTowary();
		m_towaryAdapter = new BistromoTowaryAdapter(getApplicationContext(), m_towaryCursor, 0, m_towaryTable, this);
		m_lvTowary = (ListView) findViewById(R.id.lvTowary);
		m_lvTowary.setAdapter(m_towaryAdapter);
		m_lvTowary.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{	
				// id is the row id from the product cursor. A product already in the order is
				// edited through a copy of its position, whose values replace the order's only when
				// saved. A new product gets a fresh position with quantity 0.0, which joins the
				// order only when saved.
				boolean exists = false;
				
				m_pozZam = null;
				
				BistromoProduktModel towar = m_towaryTable.getProdukt(id);
				if (towar != null)
				{
					for (int i=0;i<BistromoZmienneGlobalne.m_pozycjeZamowienia.size();i++)
					{
	    				BistromoZamowieniePozModel poz = BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i);
	    				// Positions are matched to products by external id, and the first match
	    				// wins.
	    				if (poz.getIdTowZew().compareTo(towar.getIdZew())==0)
	    				{
	    					exists = true;
	    					m_pozZam = new BistromoZamowieniePozModel(BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i));
	    					break;
	    				}	    			
	    			}
					
	    			if (!exists)
	    			{
	    				m_pozZam = new BistromoZamowieniePozModel(towar, BistromoZmienneGlobalne.m_zamowienie.getId(), "" , 0.0);
	    			}
    				
    				pokazSzczegolyPozycjiZamowienia();
				}
				else
				{
					// Shown when the row id no longer yields a product.
					Toast.makeText(getApplicationContext(), "Błąd!\nTowaru nie odnaleziono w magazynie", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	
	//**************************************************************************

	/** Metoda wywoływana przy starcie activity */
	
	@Override
    public void onStart() 
	{
        super.onStart();

    	// Reloads on every return to the screen. Right after onCreate this replaces the cursor
    	// built in initControls, and changeCursor closes the old one.
    	pobierzTowary();
    	m_towaryAdapter.changeCursor(m_towaryCursor);
	}
	
	
	//**************************************************************************

	/** Metoda wywoływana przy zakończeniu activity */
	
    @Override
    protected void onDestroy()
    {
    	// zamkniecie adaptera
    	if (m_dbAdapter != null)
    	{
    		// m_towaryCursor is the latest cursor; earlier ones were already closed by
    		// changeCursor.
    		m_grupyTowaroweCursor.close();
    		m_towaryCursor.close();
    		m_dbAdapter.close();
    	}
 
        super.onDestroy(); // wywolanie super klasy.
    }

    //**********************************************************************************/

    @Override
    public void onBackPressed() 
    {
    	//jeśli zamówienie było modyfikowane to zapytaj o potwierdzenie wyjścia
    	if (BistromoZmienneGlobalne.m_bylaModyfikacjaDok == 0)
    	{
    		super.onBackPressed();
    	}
    	else
    	{
			new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle(R.string.ostrzezenie)
	        .setMessage(R.string.ostrzezenie_tresc)
	        .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
		    
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	// Closes without writing anything; nothing here clears the order lists in
	            	// BistromoZmienneGlobalne.
	            	BistromoNoweZamowienieActivity.this.finish();
	            }
		     })
	        .setNegativeButton(R.string.nie, null)
	        .show();
    	}
    }

    /**
     * Pobierz towary dla wybranej grupy towarów
     */
    
    private void pobierzTowary()
    {
	    String idZewGrupaTowarowa;

        // The spinner's selected item id is the row id from the groups cursor. The group's
        // external id then selects which products the new cursor holds.
        BistromoGrupaTowarowaModel grupaTowarowa = m_grupyTowaroweTable.getGrupaTowarowa(m_spnGrupyTowarowe.getSelectedItemId());
        idZewGrupaTowarowa = grupaTowarowa.getIdZew();
        m_towaryCursor = m_towaryTable.getTowary(idZewGrupaTowarowa);
    }
    
	//**************************************************************************

	/** Pokaż formatkę do zdefiniowania szczegółów pozycji zamówienia */
    
    private void pokazSzczegolyPozycjiZamowienia()
    {
        LayoutInflater li = LayoutInflater.from(BistromoNoweZamowienieActivity.this);
        View promptsView = li.inflate(R.layout.bistromo_ilosc_cena_towaru, null);
        
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
        		BistromoNoweZamowienieActivity.this);

        alertDialogBuilder.setView(promptsView);

        final TextView tvWartosc = (TextView) promptsView.findViewById(R.id.tvWartosc);
        final EditText etIlosc = (EditText) promptsView.findViewById(R.id.etIlosc);
        final EditText etCena = (EditText) promptsView.findViewById(R.id.etCena);
	       
        InputFilter[] FilterArray_IloscName = new InputFilter[1];
        // Quantity accepts up to 7 digits before the dot and 3 after; price, below, takes 7 and 2.
        FilterArray_IloscName[0] = new DecimalDigitsInputFilter(7,3);
        etIlosc.setFilters(FilterArray_IloscName);
	       
        InputFilter[] FilterArray_CenaNetto = new InputFilter[1];
        FilterArray_CenaNetto[0] = new DecimalDigitsInputFilter(7,2);
        etCena.setFilters(FilterArray_CenaNetto); 
        
        // A zero value leaves the field empty, so a new position opens with blank fields. The dot
        // replaces a locale comma because the input filter accepts only a dot.
        if (Double.compare(m_pozZam.getCenaB(), 0.0)!=0)
        {
        	etCena.setText(String.format("%.2f", m_pozZam.getCenaB()).replace(",", "."));
        }
        if (Double.compare(m_pozZam.getIlosc(), 0.0)!=0)
        {
    		etIlosc.setText(BistromoZmienneGlobalne.pokazDouble(m_pozZam.getIlosc()));
    		// set cursor at the end of text in editbox
    		etIlosc.setSelection(etIlosc.getText().length());
        }
        
        TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
    		
    		@Override
    		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    			boolean handled = false;
    			
    			// Next on the quantity field moves to the price field. Done on the price field
    			// saves the position, as the OK button does.
    			if ((actionId == EditorInfo.IME_ACTION_NEXT) && (v.getId()==R.id.etIlosc)) {
    				etCena.requestFocus();
    				etCena.setSelection(etCena.getText().length());
    				handled = true;
    			}
    			else if ((actionId == EditorInfo.IME_ACTION_DONE) && (v.getId()==R.id.etCena)) {
    				
					zapiszPozycjeZamowienia(m_pozZam);

    				handled = true;
    			}
    			return handled;
    		}
    	};
    	etIlosc.setOnEditorActionListener(enterListener);
    	etCena.setOnEditorActionListener(enterListener);
	    
    	
    	etIlosc.addTextChangedListener(new TextWatcher() {
    		
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			// Only text the user types into the focused field updates the position. Text that
    			// cannot be parsed, such as "" or ".", counts as 0.0, so clearing the field sets
    			// the quantity to zero.
    			if (etIlosc.hasFocus()==true) {
    				double ilosc=0.0;
    				
    				try
    				{
    					ilosc = Double.parseDouble(etIlosc.getText().toString());
    				}
    				catch(NumberFormatException nfe)
    				{
    				}

    				m_pozZam.setIlosc(ilosc);
    				obliczWartoscPozycjiZamowienia( m_pozZam.getIlosc(), m_pozZam.getCenaB(), tvWartosc);
    			}
    		}
    		
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    		}
    		
    		@Override
    		public void afterTextChanged(Editable s) {
    		}
    	});
    	
    	etCena.addTextChangedListener(new TextWatcher() {
    		
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			// Price works like quantity: a parse failure sets the price to 0.0 and the preview
    			// is redrawn with the current quantity.
    			if (etCena.hasFocus()==true) {
    				double cena=0.0;
    				
    				try
    				{
    					cena = Double.parseDouble(etCena.getText().toString());
    				}
    				catch(NumberFormatException nfe)
    				{
    				}

    				m_pozZam.setCenaB(cena);
    				obliczWartoscPozycjiZamowienia(m_pozZam.getIlosc(), m_pozZam.getCenaB(), tvWartosc);
    			}
    		}
    		
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    		}
    		
    		@Override
    		public void afterTextChanged(Editable s) {
    		}
    	});
	    
		// Shows the starting value before any edit, for example 0.000 × 0.00 for a new position.
		obliczWartoscPozycjiZamowienia(m_pozZam.getIlosc(), m_pozZam.getCenaB(), tvWartosc);
        
        // set dialog message
        alertDialogBuilder
                .setNegativeButton("Anuluj",
                  new DialogInterface.OnClickListener() {
                    // Cancel leaves the order unchanged; the edited m_pozZam is dropped the next
                    // time a product is tapped.
                    public void onClick(DialogInterface dialog,int id) 
                    {   
                    }
                  });
        
        alertDialogBuilder
        .setPositiveButton("OK", 
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) 
            {
				zapiszPozycjeZamowienia(m_pozZam);
            }
          });
        
		alertDialogBuilder.setTitle(m_pozZam.getNazwaTow());
		
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        
        // Opens the soft keyboard with the dialog so the quantity can be typed at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // show it
        alertDialog.show();

    }

	//**************************************************************************

    /** Oblicz wartość całego zamówienia i zmodyfikuj tytuł okna */
    
    public void obliczWartoscCalegoZamowieniaIUstawTytulOkna()
    {
    	// Each position is rounded to 2 places before summing. For example, 2 × 4.50 plus 1.5 ×
    	// 3.00 gives 9.00 + 4.50 = 13.50, which is stored on the order and shown in the title.
    	double wartosc=0.0;

	    for (int i=0;i<BistromoZmienneGlobalne.m_pozycjeZamowienia.size();i++)
	    {
	    	wartosc += BistromoZmienneGlobalne.round(BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).getIlosc() * BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).getCenaB(),2);
	    }

	    BistromoZmienneGlobalne.m_zamowienie.setWartosc(wartosc);
	    
	    // An order gets its number only when saved, so until then the title shows "#0000".
	    if (BistromoZmienneGlobalne.m_zamowienie.getNr().length()==0)
	    {
	    	setTitle(BistromoZmienneGlobalne.pokazDouble(BistromoZmienneGlobalne.m_zamowienie.getWartosc()) + "zł / #" + "0000");
	    }
	    else
	    {
	    	setTitle(BistromoZmienneGlobalne.pokazDouble(BistromoZmienneGlobalne.m_zamowienie.getWartosc()) + "zł / #" + BistromoZmienneGlobalne.m_zamowienie.getNr());
	    }
    }

    //**************************************************************************

    /** Odświeżenie paska tytułowego okna */
    
    @Override
    public void modyfikujTytulOkna()
    {
    	// Called back by the products adapter, which received this activity as its
    	// AdapterCallback, so that changes made in the list refresh the total.
    	obliczWartoscCalegoZamowieniaIUstawTytulOkna();
    }

    //**************************************************************************
    
    /** Oblicz wartość pozycji zamówienia */
    
    private void obliczWartoscPozycjiZamowienia(double ilosc, double cena, TextView tvWartosc)
    {
    	// Unlike the order total, the preview does not round first; String.format rounds only for
    	// display.
    	double wartoscPoz = ilosc * cena;

    	tvWartosc.setText(BistromoZmienneGlobalne.pokazDouble(ilosc) + "*" + String.format("%.2f", cena) + "=" + String.format("%.2f", wartoscPoz) + "zł");
    }

    //**************************************************************************
    
    /** Do kolekcji pozycji zamówienia dodaj pozycję */
    
    private void zapiszPozycjeZamowienia(BistromoZamowieniePozModel pozZam)
    {
		{
			//sprawdź czy pozycja już jest w kolekcji pozycji zamówienia
    		BistromoZmienneGlobalne.m_bylaModyfikacjaDok = 1;
			// The flag is raised before the search, so Back asks for confirmation even when the
			// values did not change.
			for (int i=0;i<BistromoZmienneGlobalne.m_pozycjeZamowienia.size();i++)
			{
				BistromoZamowieniePozModel poztmp = BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i);
				
				// A position already in the order is updated in place by copying quantity and
				// price from the edited copy. Positions with quantity zero stay in the list;
				// nothing here removes them.
				if (poztmp.getIdTowZew().compareTo(pozZam.getIdTowZew())==0)
				{
					BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).setIlosc(pozZam.getIlosc());
					BistromoZmienneGlobalne.m_pozycjeZamowienia.get(i).setCenaB(pozZam.getCenaB());
					obliczWartoscCalegoZamowieniaIUstawTytulOkna();
					// Redraws the visible rows so they show the new quantities.
					m_lvTowary.invalidateViews();
					return;
				}
			}

			// A new position is appended as the same object the dialog edited, even when its
			// quantity is still 0.0.
			BistromoZmienneGlobalne.m_pozycjeZamowienia.add(pozZam);								

			obliczWartoscCalegoZamowieniaIUstawTytulOkna();
			m_lvTowary.invalidateViews();
		}
    }
    
    //**************************************************************************
    
    private void pokazWyborAkcjiNaZakonczenie()
    {
		final Dialog dialog = new Dialog(BistromoNoweZamowienieActivity.this);
        dialog.setContentView(R.layout.bistromo_nowe_zamowienie_ok);
        dialog.setTitle("Wybierz operację");
        dialog.setCancelable(true);

        Button btnZapisz = (Button)dialog.findViewById(R.id.btnZapisz);
        btnZapisz.setOnClickListener(new View.OnClickListener() 
		{
			@Override
	        public void onClick(View view) 
	        {
				BistromoZamowieniaTable zamowieniaTable = new BistromoZamowieniaTable(
						m_dbAdapter, getApplicationContext());
				
				if (BistromoZmienneGlobalne.m_zamowienie.getId()==0)
				{
					// A new order gets the stored counter plus one, padded to four digits: a
					// counter of 41 gives "0042". An existing order keeps its number.
					BistromoZmienneGlobalne.m_zamowienie.setNr(String.format("%04d", BistromoZmienneGlobalne.getNrZamowienia(getApplicationContext())+1));
				}
				
				// zapisz Order (Dokument) do bazy
				zamowieniaTable.zapiszZamowienie(1, BistromoZmienneGlobalne.m_zamowienie, BistromoZmienneGlobalne.m_pozycjeZamowienia);
				
				dialog.dismiss();
		    	// The screen finishes before the follow-up object is built; it receives this
		    	// activity and the application context.
		    	BistromoNoweZamowienieActivity.this.finish();

				BistromoPokazZamowieniaActivity pZ = new BistromoPokazZamowieniaActivity(getApplicationContext(), BistromoNoweZamowienieActivity.this);
				pZ.execute();
		    }
		});
        
        dialog.show();
    }
    
    //**************************************************************************
    
    /**
     * Klasa ograniczająca wprowadzanie ułamków (ilości oraz cen) do określonej liczby 
     * miejsc przed i po przecinku
     */
    
    private class DecimalDigitsInputFilter implements InputFilter {
        
        /**
         * Compiled once per filter; every edit is checked against it.
         */
        Pattern mPattern;
        
        /**
         * The pattern has three alternatives: digits with an optional dot and decimals, the empty
         * string, and a lone dot. Because of the empty one, clearing the field is always accepted.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) 
        {
            // For (7,2) this builds "[0-9]{0,7}+((\.[0-9]{0,2})?)||(\.)?". It is matched against
            // the text as it would stand after the edit. Returning "" drops the inserted text;
            // null keeps it.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) 
        {
            // Builds the text as it would be after the edit: the part before dstart, then the
            // inserted text, then the part after dend. With (7,2), typing "4" after "12.3" gives
            // "12.34", which is kept; typing "5" next gives "12.345", which is rejected.
            Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if(!matcher.matches())
                return "";
            return null;
        }
    }
	
    
}
