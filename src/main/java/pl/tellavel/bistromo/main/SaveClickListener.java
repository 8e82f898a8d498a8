/*
 * Saves settings for one of two screens, chosen by which constructor was used; each constructor
 * sets only its own activity field. For the access settings screen it hands off to saveConfig.
 * Otherwise it copies each spinner's selected position into the matching global setting, persists
 * the globals and closes the screen.
 */
package pl.tellavel.bistromo.main;

import android.view.View;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/**
 * Zapis ustawień: z ekranu ustawień pozycje ośmiu spinnerów do BistromoZmienneGlobalne, zapis,
 * koniec ekranu; z ekranu ustawień dostępowych jego saveConfig.
 */
public class SaveClickListener implements View.OnClickListener {
	private BistromoKonfiguracjaActivity m_konfiguracja;
	private BistromoKonfiguracjaDostepowaActivity m_konfiguracjaDostepowa;

	public SaveClickListener(BistromoKonfiguracjaActivity activity) { m_konfiguracja = activity; }

	public SaveClickListener(BistromoKonfiguracjaDostepowaActivity activity) { m_konfiguracjaDostepowa = activity; }

	public void onClick(View v) {
		// The access screen is checked first; with the other constructor this field stays null and
		// the general path runs.
		if (m_konfiguracjaDostepowa != null) { BistromoKonfiguracjaDostepowaActivity.saveConfig(m_konfiguracjaDostepowa); return; }
		// Positions are stored as the setting values themselves, so the spinner item order defines
		// their meaning. For example, position 1 of spinShowHints is what showHint treats as hints
		// on.
		BistromoZmienneGlobalne.showHints = m_konfiguracja.spinShowHints.getSelectedItemPosition();
		BistromoZmienneGlobalne.fetchOrders = m_konfiguracja.spinFetchOrders.getSelectedItemPosition();
		BistromoZmienneGlobalne.subtractAddons = m_konfiguracja.spinSubtractAddons.getSelectedItemPosition();
		BistromoZmienneGlobalne.addAddons = m_konfiguracja.spinAddAddons.getSelectedItemPosition();
		BistromoZmienneGlobalne.canSwipe = m_konfiguracja.spinCanSwipe.getSelectedItemPosition();
		BistromoZmienneGlobalne.peopleCount = m_konfiguracja.spinPeopleCount.getSelectedItemPosition();
		BistromoZmienneGlobalne.askFiscalize = m_konfiguracja.spinAskFiscalize.getSelectedItemPosition();
		BistromoZmienneGlobalne.onlyOwnOrders = m_konfiguracja.spinOnlyOwnOrders.getSelectedItemPosition();
		// Persists only after all eight globals have been set from the spinners.
		BistromoZmienneGlobalne.ZapiszZmienneGlobalne(m_konfiguracja.getApplicationContext());
		m_konfiguracja.finish();
	}
}
