/*
 * Builds the settings screen: it loads the layout, binds eight spinners to two array adapters, and
 * sets each spinner to the matching static value in BistromoZmienneGlobalne. Values outside a
 * spinner's accepted range fall back to a fixed position instead of being passed to setSelection.
 * Saving and the function key screen are left to the two click listeners, which receive this
 * activity. The instance state overrides only defer to the superclass.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.R;

/**
 * Settings screen where each spinner shows one BistromoZmienneGlobalne setting by position. The
 * order of entries in the array resources must match the stored numbers.
 */
public class BistromoKonfiguracjaActivity extends Activity implements ActivityCallback {

	Spinner spinShowHints;
	Spinner spinFetchOrders;
	Spinner spinSubtractAddons;
	Spinner spinAddAddons;
	Spinner spinCanSwipe;
	Spinner spinPeopleCount;
	Spinner spinAskFiscalize;
	Spinner spinOnlyOwnOrders;
	
	private Button btnFunctionKeys;
	private Button btnSave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bistromo_ustawienia);
		
		// One yes/no adapter is shared by seven spinners. Each spinner keeps its own selected
		// position, so sharing only reuses the entries.
		ArrayAdapter<CharSequence> yesnoAdapter = ArrayAdapter.createFromResource(
				this.getApplicationContext(), R.array.nie_tak,
				R.layout.spinner);
		yesnoAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

		// The order-fetching setting accepts four stored values, 0 to 3, so this array needs at
		// least four entries.
		ArrayAdapter<CharSequence> fetchOrdersAdapter = ArrayAdapter.createFromResource(
				this.getApplicationContext(), R.array.pobieraj_liste_zamowienien,
				R.layout.spinner);
		fetchOrdersAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
		
		// Each view is cast and given an adapter right away, so the layout must contain every one
		// of these ids or setAdapter throws.
		spinShowHints = (Spinner) findViewById(R.id.spinPokazujPodpowiedzi);
		spinShowHints.setAdapter(yesnoAdapter);
		spinFetchOrders = (Spinner) findViewById(R.id.spinPobierajZamowienia);
		spinFetchOrders.setAdapter(fetchOrdersAdapter);
		spinSubtractAddons = (Spinner) findViewById(R.id.spinDodatkiOdejmowane);
		spinSubtractAddons.setAdapter(yesnoAdapter);
		spinAddAddons = (Spinner) findViewById(R.id.spinDodatkiDodawane);
		spinAddAddons.setAdapter(yesnoAdapter);
		spinCanSwipe = (Spinner) findViewById(R.id.spinMogeSwip);
		spinCanSwipe.setAdapter(yesnoAdapter);
		spinPeopleCount = (Spinner) findViewById(R.id.spinIloscOsob);
		spinPeopleCount.setAdapter(yesnoAdapter);
		spinAskFiscalize = (Spinner) findViewById(R.id.spinPytajCzyFiskalizowac);
		spinAskFiscalize.setAdapter(yesnoAdapter);
		spinOnlyOwnOrders = (Spinner) findViewById(R.id.spinTylkoSwojeZamowienia);
		spinOnlyOwnOrders.setAdapter(yesnoAdapter);
		
		// Only 0 and 1 are passed through. Anything else, for example 5, selects position 1.
		if (BistromoZmienneGlobalne.showHints == 0 || BistromoZmienneGlobalne.showHints == 1) {
			spinShowHints.setSelection(BistromoZmienneGlobalne.showHints);
		} else {
			spinShowHints.setSelection(1);
		}

		// Example: a stored -1 or 4 shows position 0.
		if (BistromoZmienneGlobalne.fetchOrders == 0 || BistromoZmienneGlobalne.fetchOrders == 1 || BistromoZmienneGlobalne.fetchOrders == 2 || BistromoZmienneGlobalne.fetchOrders == 3) {
			spinFetchOrders.setSelection(BistromoZmienneGlobalne.fetchOrders);
		} else {
			spinFetchOrders.setSelection(0);
		}

		if (BistromoZmienneGlobalne.subtractAddons == 0 || BistromoZmienneGlobalne.subtractAddons == 1) {
			spinSubtractAddons.setSelection(BistromoZmienneGlobalne.subtractAddons);
		} else {
			spinSubtractAddons.setSelection(0);
		}

		// Like the hints setting, this one falls back to position 1, while the other yes/no
		// settings fall back to 0.
		if (BistromoZmienneGlobalne.addAddons == 0 || BistromoZmienneGlobalne.addAddons == 1) {
			spinAddAddons.setSelection(BistromoZmienneGlobalne.addAddons);
		} else {
			spinAddAddons.setSelection(1);
		}

		if (BistromoZmienneGlobalne.canSwipe == 0 || BistromoZmienneGlobalne.canSwipe == 1) {
			spinCanSwipe.setSelection(BistromoZmienneGlobalne.canSwipe);
		} else {
			spinCanSwipe.setSelection(0);
		}

		if (BistromoZmienneGlobalne.peopleCount == 0 || BistromoZmienneGlobalne.peopleCount == 1) {
			spinPeopleCount.setSelection(BistromoZmienneGlobalne.peopleCount);
		} else {
			spinPeopleCount.setSelection(0);
		}

		if (BistromoZmienneGlobalne.askFiscalize == 0 || BistromoZmienneGlobalne.askFiscalize == 1) {
			spinAskFiscalize.setSelection(BistromoZmienneGlobalne.askFiscalize);
		} else {
			spinAskFiscalize.setSelection(0);
		}

		if (BistromoZmienneGlobalne.onlyOwnOrders == 0 || BistromoZmienneGlobalne.onlyOwnOrders == 1) {
			spinOnlyOwnOrders.setSelection(BistromoZmienneGlobalne.onlyOwnOrders);
		} else {
			spinOnlyOwnOrders.setSelection(0);
		}
		
		btnSave = (Button)findViewById(R.id.btnZapisz);
		btnSave.setOnClickListener(new SaveClickListener(this));
		
		btnFunctionKeys = (Button)findViewById(R.id.btnPrzyciskiFunkcyjne);
		btnFunctionKeys.setOnClickListener(new FunctionKeysClickListener(this));
		
		setTitle(getResources().getString(R.string.konfiguracja));

	}

	/**
	 * On recreation, onCreate first selects from the globals, and then this call restores the
	 * spinners' own saved positions, which take precedence.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Adds nothing of its own to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}
}
