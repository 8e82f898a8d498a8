/*
 * Sends the current order on a background thread. onPreExecute shows a progress dialog.
 * doInBackground writes the shared global order and its lines to a private Cp1250 file with ';'
 * separators, uploads it over FTP and stores the order in the local database. onPostExecute either
 * closes the activity or shows the collected error. Progress text reaches the caller's handler
 * through BistromoZmienneGlobalne.sendMessage. A failure at any step is caught and turned into
 * text in m_opisBledu, and the local file is deleted whatever the outcome.
 */
package bistro.core.lib.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoException;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

/**
 * Wysyła bieżące zamówienie (BistromoZmienneGlobalne.m_zamowienie z m_pozycjeZamowienia) do Bistro
 * jako plik zamówienia &lt;nr urządzenia&gt;_zam_&lt;id_zew&gt;.txt przez FTP, w formacie importu
 * zamówień (Cp1250, ';'), zapisuje je w bazie i zamyka okno. Błąd jest pokazywany, okno zostaje.
 */
public class OrderSendTask extends AsyncTask<Void, Void, Boolean> implements BistromoStaleInterface
{
	/** Katalog docelowy na serwerze FTP ("" - katalog domowy). */
	private String m_url;
	/**
	 * Closed on success; on failure it owns the error dialog.
	 */
	private Activity m_activity;
	private Context m_context;
	/**
	 * Receives the progress texts posted from the background thread.
	 */
	private Handler m_handler;
	private ProgressDialog m_progressDialog;
	/** Czy przy zapisie w bazie zwiększyć licznik numerów zamówień. */
	private boolean m_czyPchnacNrZam;
	/**
	 * Error text gathered in doInBackground; an empty buffer is what makes the task report
	 * success.
	 */
	private StringBuffer m_opisBledu = new StringBuffer();

	public OrderSendTask(String url, Activity activity, Context context, Handler handler, ProgressDialog progressDialog, boolean czyPchnacNrZam)
	{
		m_url = url;
		m_activity = activity;
		m_context = context;
		m_handler = handler;
		m_progressDialog = progressDialog;
		m_czyPchnacNrZam = czyPchnacNrZam;
	}

	@Override
	protected void onPreExecute()
	{
		m_progressDialog.setTitle("Przetwarzanie");
		m_progressDialog.setMessage("Proszę czekać...");
		// The user cannot cancel the dialog, so it stays until onPostExecute dismisses it.
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		// The file and the database write both read the shared globals directly, not a copy taken
		// here.
		BistromoZamowienieModel zam = BistromoZmienneGlobalne.m_zamowienie;
		// The name is the three-digit device number, "_zam_" and the external id. For example,
		// device 7 with id 42 gives "007_zam_42.txt"; the same name is used locally and on the
		// server.
		String nazwaPliku = BistromoZmienneGlobalne.getNrUrzadzeniaTxt(m_context) + "_zam_" + zam.getIdZew() + ".txt";
		BistromoFTPClient ftpClient = new BistromoFTPClient(m_context);

		try
		{
			BistromoZmienneGlobalne.sendMessage("Tworzenie pliku zamówienia...", m_handler);
			zapiszPlikZamowienia(nazwaPliku);

			BistromoZmienneGlobalne.sendMessage("Łączenie z FTP...", m_handler);
			// Any exception from here on, BistromoException included, lands in the catch below and
			// becomes the error text.
			if (!ftpClient.ftpConnect())
				throw new BistromoException("Błąd połączenia\nSprawdź ustawienia FTP");

			BistromoZmienneGlobalne.sendMessage("Wysyłanie zamówienia...", m_handler);
			// The first argument is the local file name and the second is the remote path, made of
			// the m_url prefix plus the name. The connection is closed before the upload result is
			// checked.
			boolean wyslano = ftpClient.ftpUpload(nazwaPliku, m_url + nazwaPliku, m_context);
			ftpClient.ftpDisconnect();
			if (!wyslano)
				throw new BistromoException("Błąd wysyłania zamówienia");

			BistromoZmienneGlobalne.sendMessage("Zapis zamówienia...", m_handler);
			// The database write happens only after a successful upload, and a negative result
			// counts as failure. The first argument is 1 when the order number counter should be
			// advanced.
			if (new BistromoZamowieniaTable(null, m_context).zapiszZamowienie(m_czyPchnacNrZam ? 1 : 0, zam, BistromoZmienneGlobalne.m_pozycjeZamowienia) < 0)
				throw new BistromoException("Błąd zapisu zamówienia");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Falls back to toString when the exception carries no message.
			m_opisBledu.append(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		finally
		{
			// Plik nie może zostać w katalogu plików: synchronizacja wczytałaby go jako zamówienie.
			m_context.deleteFile(nazwaPliku);
		}

		// True only when no error text was collected.
		return m_opisBledu.length() == 0;
	}

	@Override
	protected void onPostExecute(Boolean wyslano)
	{
		// The dialog is dismissed in both outcomes. On failure the activity stays open and the
		// error is shown in a dialog.
		m_progressDialog.dismiss();
		if (wyslano)
			m_activity.finish();
		else
			BistromoZmienneGlobalne.pokazDialogInfo(m_opisBledu.toString(), m_activity);
	}

	/** Nagłówek (27 pól), potem po jednej linii (20 pól) na pozycję; tak jak czyta import zamówień. */
	private void zapiszPlikZamowienia(String nazwaPliku) throws IOException
	{
		BistromoZamowienieModel zam = BistromoZmienneGlobalne.m_zamowienie;
		// MODE_PRIVATE replaces any earlier file of the same name; all text is encoded as Cp1250.
		OutputStreamWriter out = new OutputStreamWriter(m_context.openFileOutput(nazwaPliku, Context.MODE_PRIVATE), "Cp1250");
		try
		{
			// Numbers go through liczba and the date is converted to dd.MM.yyyy. Every other field
			// is appended with its string form, so a null field is written as "null".
			out.write(linia(zam.getNr(), zam.getNrSali(), zam.getNrStolika(), zam.getNrOperatora(),
					liczba(zam.getWartosc()), liczba(zam.getRabat()), dataBistromo2DataSB(zam.getData()),
					zam.getGodzina(), zam.getStatus(), zam.getIdZew(), zam.getNrUrzadzenia(),
					zam.getIdZamUrzadzeniaZew(), liczba(zam.getLimit()), liczba(zam.getGotowka()),
					liczba(zam.getKarta()), liczba(zam.getBon()), liczba(zam.getCzek()), liczba(zam.getEuro()),
					liczba(zam.getPrzelew()), zam.getIloscDni(), zam.getIloscOsob(), zam.getIdKontrahentaZew(),
					zam.getSymbolKontrahenta(), zam.getAdresKontrahenta(), zam.getNazwaKontrahenta(),
					zam.getUwagi(), zam.getKomunikat()));

			for (BistromoZamowieniePozModel poz : BistromoZmienneGlobalne.m_pozycjeZamowienia)
			{
				// id_tow_zew jest w bazie zapisany jako "%02d%s" (id_mag, id_tow): z powrotem dwa pola.
				String idTowZew = poz.getIdTowZew();
				// idTowZew needs at least two leading digits. For example, "03ABC" becomes the
				// fields "ABC" and 3. A shorter value makes substring throw, and the whole send
				// then ends with that error.
				out.write(linia(poz.getSymbolTow(), liczba(poz.getIlosc()), liczba(poz.getIloscKuchnia()),
						liczba(poz.getCenaB()), poz.getNrCeny(), poz.getStatus(), poz.getUwagi(), poz.getNazwaTow(),
						poz.getJMiary(), poz.getNrVat(), poz.getNrDania(), poz.getNrTow(), poz.getNrTowZestaw(),
						idTowZew.substring(2), Integer.valueOf(idTowZew.substring(0, 2)), poz.getFlagi(),
						poz.getDrukKuch(), poz.getIdGrupyZew(), poz.getOpcjeSkl(), poz.getTyp()));
			}
		}
		finally
		{
			// Closed in finally; a write exception still propagates to doInBackground, whose
			// finally deletes the file.
			out.close();
		}
	}

	/**
	 * Joins the fields with ';' and ends the line with CRLF. For example, ("A", 2, null) gives
	 * "A;2;null\r\n".
	 */
	private static String linia(Object... pola)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pola.length; i++)
		{
			if (i > 0)
				sb.append(';');
			sb.append(pola[i]);
		}
		return sb.append("\r\n").toString();
	}

	/**
	 * Formats as pokazDouble does, so 12.50 is written as "12.5".
	 */
	private static String liczba(double wartosc)
	{
		return BistromoZmienneGlobalne.pokazDouble(wartosc);
	}

	/** Data Bistromo (yyyy-MM-dd) na datę Bistro (dd.MM.yyyy); inna postać zostaje bez zmian. */
	private static String dataBistromo2DataSB(String data)
	{
		try
		{
			SimpleDateFormat bistromo = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// Strict parsing rejects an out-of-range day or month instead of rolling it over. When
			// parsing fails, the input is returned unchanged.
			bistromo.setLenient(false);
			return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(bistromo.parse(data));
		}
		catch (ParseException e)
		{
			return data;
		}
	}
}
