package pl.tellavel.bistromo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoSynchronizacja;
import pl.tellavel.bistromo.sql.BistromoStolikiTable;

/**
 * Synchronizacja stolików i zamówień z Bistro; po niej mapa stolików startuje od nowa (bez
 * ponownej synchronizacji). Błąd jest pokazywany, a mapa zostaje.
 */
public class SynchronizeTask extends AsyncTask<Void, Void, Void> implements BistromoStaleInterface {
	private BistromoWyborStolikaActivity m_activity;
	private BistromoSynchronizacja m_synchronizacja;

	/** Obie liczby są w każdym wywołaniu 0 i nic nie zmieniają. */
	public SynchronizeTask(BistromoWyborStolikaActivity activity, int a, int b) { m_activity = activity; }

	@Override
	protected void onPreExecute() {
		m_activity.progressDialog = new ProgressDialog(m_activity);
		m_activity.progressDialog.setTitle("Przetwarzanie");
		m_activity.progressDialog.setMessage("Proszę czekać...");
		m_activity.progressDialog.setCancelable(false);
		m_activity.progressDialog.show();
		m_synchronizacja = new BistromoSynchronizacja(m_activity.getApplicationContext(), m_activity.handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		m_synchronizacja.synchronizuj(KOMENDA_STOLIKI | KOMENDA_ZAMOWIENIA);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		m_activity.progressDialog.dismiss();
		if (m_synchronizacja.m_opisBledu.length() != 0) {
			BistromoZmienneGlobalne.pokazDialogInfo(m_synchronizacja.m_opisBledu.toString(), m_activity);
			return;
		}
		// sala, której po synchronizacji już nie ma (albo nie było jeszcze stolików): sala domyślna
		BistromoStolikiTable stoliki = new BistromoStolikiTable(m_activity.dbHelper, m_activity.getApplicationContext());
		ArrayList<Integer> sale = stoliki.getRooms();
		int sala = sale.contains(m_activity.numerSali) ? m_activity.numerSali : stoliki.getDefaultRoom();
		m_activity.finish();
		Intent intent = new Intent(m_activity, BistromoWyborStolikaActivity.class);
		intent.putExtra("NUMER_SALI", sala);
		intent.putExtra("TYP_WYWOLANIA_SALI", m_activity.typWywolaniaSali);
		intent.putExtra("CZY_ODSWIEZYC_SALE", 0);
		m_activity.startActivity(intent);
	}
}
