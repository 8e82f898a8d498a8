/*
 * Sets up a screen of six image and spinner pairs whose views are found by the resource names
 * "img0" to "img5" and "spin0" to "spin5". Every spinner shares one adapter built from the
 * przyciski_funkcyjne string array and one SpinnerSelectionListener, and each starts on the value
 * stored for its slot in BistromoZmienneGlobalne.functionKeyActions. The save button gets a
 * SaveFunctionKeysListener, and both listeners are given this activity.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.R;

/** Ekran konfiguracji przycisków funkcyjnych. */
public class BistromoPrzyciskiFunkcyjneActivity extends Activity implements ActivityCallback
{
	/** Przycisk zapisujący konfigurację przycisków. */
	private Button saveButton;	
	/** Tablica ImageView (bitmapy). */
	ImageView[] imageViews;
	/** Tablica Spinner'ów (COMBO). */
	Spinner[] spinners;

	/** Metoda tworząca ekran. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.bistromo_przyciski_funkcyjne);
		SpinnerSelectionListener spinnerSelectionListener = new SpinnerSelectionListener(this);

		  ArrayAdapter<CharSequence> adapter;
		
		imageViews = new ImageView[6];
		spinners = new Spinner[6];

		adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.przyciski_funkcyjne, R.layout.spinner);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down);		
		
		// The same index i picks the view names and the functionKeyActions entry, so that array is
		// read at indices 0 to 5.
		for (int i = 0; i < 6; i++) 
		{    		
			String strResId = "img" + i;
			int resId = getResources().getIdentifier(strResId, "id", getPackageName());    	    
			// getIdentifier returns 0 when the layout has no id of that name, and the slot is then
			// left null, so code reading imageViews or spinners must allow null entries.
			if (resId == 0) 
				imageViews[i] = null;
			else 
				imageViews[i] = (ImageView)findViewById(resId);			
    	    
			strResId = "spin" + i;
			resId = getResources().getIdentifier(strResId, "id", getPackageName());    	    
    	    if (resId == 0)
    	    	spinners[i] = null;
    	    else
    	    {
    	    	spinners[i] = (Spinner)findViewById(resId);
    	    	spinners[i].setOnItemSelectedListener(spinnerSelectionListener);
    	    	spinners[i].setAdapter(adapter);
    	    	// Only a stored action from 0 to 11 is used as the selection; any other value, for
    	    	// example -1 or 12, falls back to item 0.
    	    	if (BistromoZmienneGlobalne.functionKeyActions[i] >= 0 && BistromoZmienneGlobalne.functionKeyActions[i] <= 11)
    	    		spinners[i].setSelection(BistromoZmienneGlobalne.functionKeyActions[i]);
    	    	else
    	    		spinners[i].setSelection(0);
    	    }    	                
		}
		
		saveButton = (Button)findViewById(R.id.btnZapisz);
		saveButton.setOnClickListener(new SaveFunctionKeysListener(this));
		setTitle(getResources().getString(R.string.przciski_funkcyjne_konfiguracja));
	}
}
