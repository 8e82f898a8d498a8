/*
 * Static state shared by every screen in the process: the order being edited with its lines, the
 * logged-in operator, the device number, the PREF_ZMIENNE_GLOBALNE settings and two directory
 * paths. OdczytajZmienneGlobalne must run first; until then both directory getters return empty
 * strings. Exchange file names are all built from the three-digit device number read from
 * preferences. Alongside these are a field parser that keeps its position in m_ind1/m_ind2 between
 * calls, number, date and VAT conversions, handler messaging and small dialog helpers.
 */
package pl.tellavel.bistromo.interfejsy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.model.BistromoOperatorModel;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

/**
 * Stan aplikacji wspólny dla wszystkich ekranów: bieżące zamówienie, zalogowany operator,
 * ustawienia, nazwy plików wymiany z Bistro i funkcje pomocnicze.
 */
public class BistromoZmienneGlobalne implements BistromoStaleInterface {

	/** Separator pól w plikach importu. */
	private static final char SEPARATOR = ';';

	/**
	 * The current order and its lines are read and replaced directly by other classes;
	 * OrderSendTask writes and stores them from here.
	 */
	public static BistromoZamowienieModel m_zamowienie = new BistromoZamowienieModel();
	public static ArrayList<BistromoZamowieniePozModel> m_pozycjeZamowienia = new ArrayList<BistromoZamowieniePozModel>();
	public static BistromoOperatorModel m_operator = new BistromoOperatorModel();
	public static int m_bylaModyfikacjaDok = 0;
	/**
	 * Cached copy refreshed by OdczytajZmienneGlobalne and setNrUrzadzenia; the file-name helpers
	 * read preferences instead of this field.
	 */
	public static int m_nrUrzadzenia = 1;
	/** Pozycje parsera importDajElement: początek i koniec bieżącego pola. */
	public static int m_ind1 = 0, m_ind2 = 0;

	// Ustawienia (PREF_ZMIENNE_GLOBALNE)
	public static int showHints = 1;
	public static int fetchOrders = 0;
	public static int subtractAddons = 0;
	public static int addAddons = 1;
	public static int canSwipe = 0;
	public static int peopleCount = 0;
	public static int askFiscalize = 0;
	public static int onlyOwnOrders = 0;
	public static int syncType = 0;
	/**
	 * One action per function key, six keys, stored under functionKeyActions0 to
	 * functionKeyActions5.
	 */
	public static int[] functionKeyActions = new int[6];

	/**
	 * Both paths end with '/' once set and stay empty until OdczytajZmienneGlobalne runs.
	 */
	private static String m_katalogPlikow = "";
	private static String m_katalogBazy = "";

	private static SharedPreferences preferencje(Context ctx) {
		return ctx.getSharedPreferences(PREF_ZMIENNE_GLOBALNE, Context.MODE_PRIVATE);
	}

	public static void OdczytajZmienneGlobalne(Context ctx) {
		m_katalogPlikow = ctx.getFilesDir().getPath() + "/";
		// The database directory is the parent of the path Android gives for database.db.
		m_katalogBazy = ctx.getDatabasePath("database.db").getParent() + "/";
		m_nrUrzadzenia = getNrUrzadzenia(ctx);
		SharedPreferences p = preferencje(ctx);
		showHints = p.getInt("showHints", 1);
		fetchOrders = p.getInt("fetchOrders", 0);
		subtractAddons = p.getInt("subtractAddons", 0);
		addAddons = p.getInt("addAddons", 1);
		canSwipe = p.getInt("canSwipe", 0);
		peopleCount = p.getInt("peopleCount", 0);
		askFiscalize = p.getInt("askFiscalize", 0);
		onlyOwnOrders = p.getInt("onlyOwnOrders", 0);
		syncType = p.getInt("syncType", 0);
		for (int i = 0; i < functionKeyActions.length; i++)
			functionKeyActions[i] = p.getInt("functionKeyActions" + i, 0);
	}

	/** Zapisuje ustawienia, które OdczytajZmienneGlobalne odczytuje. */
	public static void ZapiszZmienneGlobalne(Context ctx) {
		SharedPreferences.Editor e = preferencje(ctx).edit();
		e.putInt("showHints", showHints);
		e.putInt("fetchOrders", fetchOrders);
		e.putInt("subtractAddons", subtractAddons);
		e.putInt("addAddons", addAddons);
		e.putInt("canSwipe", canSwipe);
		e.putInt("peopleCount", peopleCount);
		e.putInt("askFiscalize", askFiscalize);
		e.putInt("onlyOwnOrders", onlyOwnOrders);
		e.putInt("syncType", syncType);
		for (int i = 0; i < functionKeyActions.length; i++)
			e.putInt("functionKeyActions" + i, functionKeyActions[i]);
		// Synchronous write; the keys and defaults match OdczytajZmienneGlobalne, so saved values
		// read back unchanged.
		e.commit();
	}

	public static String getPackageNameFiles() {
		return m_katalogPlikow;
	}

	public static String getPackageNameForDBName() {
		return m_katalogBazy;
	}

	public static int getNrUrzadzenia(Context ctx) {
		// Defaults to 1 when no number has been stored.
		return preferencje(ctx).getInt(PREF_NR_URZADZENIA, 1);
	}

	public static void setNrUrzadzenia(Context ctx, int nr) {
		// The preference is written before the cached field changes.
		preferencje(ctx).edit().putInt(PREF_NR_URZADZENIA, nr).commit();
		m_nrUrzadzenia = nr;
	}

	public static String getNrUrzadzeniaTxt(Context ctx) {
		// Three digits is a minimum width: 5 gives "005", while 1234 stays "1234".
		return String.format(Locale.US, "%03d", getNrUrzadzenia(ctx));
	}

	public static long getNrZamowienia(Context ctx) {
		// The order number counter lives in its own preference file and is 0 when unset.
		return ctx.getSharedPreferences(PREF_NR_ZAMOWIENIA, Context.MODE_PRIVATE).getLong(PREF_NR_ZAMOWIENIA_NR, 0);
	}

	public static void setNrZamowienia(Context ctx, long nr) {
		ctx.getSharedPreferences(PREF_NR_ZAMOWIENIA, Context.MODE_PRIVATE).edit().putLong(PREF_NR_ZAMOWIENIA_NR, nr).commit();
	}

	public static String dajNazwePlikuKomend(Context ctx) {
		// Every exchange name shares the device prefix; device 2 gives "002_komendy.txt".
		return getNrUrzadzeniaTxt(ctx) + "_komendy.txt";
	}

	public static String dajNazwePaczkiDanych(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_dane.zip";
	}

	public static String dajNazwePlikuOperatorow(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_operatorzy.txt";
	}

	public static String dajNazwePlikuGrupTowarowych(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_grupy.txt";
	}

	public static String dajNazwePlikuProduktow(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_produkty.txt";
	}

	public static String dajNazwePlikuStolikow(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_stoliki.txt";
	}

	public static String dajNazwePlikuNadgrup(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_nadgrupy.txt";
	}

	public static String dajNazwePlikuZestawow(Context ctx) {
		return getNrUrzadzeniaTxt(ctx) + "_zestawy.txt";
	}

	/** Plik komend: jedna linia z bitami komendy (KOMENDA_*) zapisanymi dziesiętnie. */
	public static boolean stworzPlikKomend(Context ctx, int komenda) {
		try {
			OutputStream out = ctx.openFileOutput(dajNazwePlikuKomend(ctx), Context.MODE_PRIVATE);
			// Command value 5 is written as "5\r\n". Any IOException makes the method return false
			// instead of propagating.
			out.write((komenda + "\r\n").getBytes("Cp1250"));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void unzip(File plikZip, File katalog) throws IOException {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(plikZip));
		try {
			byte[] bufor = new byte[4096];
			ZipEntry wpis;
			while ((wpis = zip.getNextEntry()) != null) {
				// Only the last element of each entry's path is kept, so every file lands directly
				// in katalog. Entries with the same name overwrite each other, and directory
				// entries are skipped.
				File plik = new File(katalog, new File(wpis.getName()).getName());
				if (wpis.isDirectory())
					continue;
				FileOutputStream out = new FileOutputStream(plik);
				int n;
				// read returns -1 at the end of the current entry, which ends this loop before the
				// next entry.
				while ((n = zip.read(bufor)) > 0)
					out.write(bufor, 0, n);
				out.close();
			}
		} finally {
			zip.close();
		}
	}

	public static int countFileLines(String nazwaPliku, Context ctx) {
		int ilosc = 0;
		try {
			// A missing or unreadable file gives 0, the same as an empty file.
			BufferedReader czytacz = new BufferedReader(new InputStreamReader(ctx.openFileInput(nazwaPliku), "Cp1250"));
			while (czytacz.readLine() != null)
				ilosc++;
			czytacz.close();
		} catch (IOException e) {
			ilosc = 0;
		}
		return ilosc;
	}

	/** Zwraca kolejne pole linii (od m_ind1 do separatora) i przesuwa m_ind1 za separator. */
	public static String importDajElement(String linia) {
		// Callers set m_ind1 to 0 before each new line. Once past the end, every further call
		// returns "".
		if (m_ind1 > linia.length())
			return "";
		// Trace for "a;bc;d": the calls return "a" (m_ind1 becomes 2), then "bc" (5), then "d" (no
		// separator left, so m_ind2 is 6 and m_ind1 becomes 7), then "".
		m_ind2 = linia.indexOf(SEPARATOR, m_ind1);
		if (m_ind2 < 0)
			m_ind2 = linia.length();
		String pole = linia.substring(m_ind1, m_ind2);
		m_ind1 = m_ind2 + 1;
		return pole;
	}

	/** Zwraca ostatnie pole linii: wszystko od m_ind1 do końca. */
	public static String importDajOstatniElement(String linia) {
		if (m_ind1 > linia.length())
			return "";
		m_ind2 = linia.length();
		// Separators are ignored here, so the last field may contain ';'. For example, with m_ind1
		// at 2 in "a;b;c" the result is "b;c".
		return linia.substring(m_ind1);
	}

	public static void sendMessage(String tekst, Handler handler) {
		// The text travels in the message's Bundle under the OPIS key and is handled on the
		// handler's own thread.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString(OPIS, tekst);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/** Kod stawki VAT (INT_PROC_VAT_*) na stawkę w procentach. */
	public static double vat2Double(int kod) {
		switch (kod) {
		case INT_PROC_VAT_22: return 22.0;
		case INT_PROC_VAT_7: return 7.0;
		case INT_PROC_VAT_12: return 12.0;
		case INT_PROC_VAT_2: return 2.0;
		case INT_PROC_VAT_3: return 3.0;
		case INT_PROC_VAT_4: return 4.0;
		case INT_PROC_VAT_5: return 5.0;
		case INT_PROC_VAT_6: return 6.0;
		case INT_PROC_VAT_8: return 8.0;
		case INT_PROC_VAT_9: return 9.0;
		case INT_PROC_VAT_10: return 10.0;
		case INT_PROC_VAT_19: return 19.0;
		case INT_PROC_VAT_20: return 20.0;
		case INT_PROC_VAT_21: return 21.0;
		case INT_PROC_VAT_23: return 23.0;
		case INT_PROC_VAT_24: return 24.0;
		case INT_PROC_VAT_25: return 25.0;
		// Any code not listed gives 0.0, the same as a zero rate.
		default: return 0.0;
		}
	}

	/** Data Bistro (dd.MM.yyyy) na datę Bistromo (yyyy-MM-dd); inna postać zostaje bez zmian. */
	public static String dataSB2DataBistromo(String data) {
		try {
			SimpleDateFormat sb = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
			// Strict parsing, as in OrderSendTask.dataBistromo2DataSB; input that cannot be parsed
			// comes back unchanged.
			sb.setLenient(false);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(sb.parse(data));
		} catch (ParseException e) {
			return data;
		}
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
	}

	/** Czas od złożenia zamówienia jako "g:mm" (z dniami "Nd g:mm"); "" gdy data nieczytelna. */
	public static String diffDateTimeCurrent(String data, String godzina) {
		try {
			Date od = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(data + " " + godzina);
			// Times in the future clamp to 0 minutes and show as "0:00".
			long minuty = Math.max(0, (System.currentTimeMillis() - od.getTime()) / 60000);
			// Hours wrap at 24. For example, 95 minutes gives "1:35", and 1500 minutes gives hours
			// 25 % 24 = 1, so the result is "1d 1:00".
			String czas = String.format(Locale.US, "%d:%02d", (minuty / 60) % 24, minuty % 60);
			return minuty >= 24 * 60 ? (minuty / (24 * 60)) + "d " + czas : czas;
		} catch (ParseException e) {
			return "";
		}
	}

	/** Liczba bez zbędnych zer, z kropką: 2.0 → "2", 1.50 → "1.5". */
	public static String pokazDouble(double liczba) {
		// valueOf uses the double's shortest decimal form, so 0.1 stays "0.1". toPlainString
		// avoids exponent notation, so 100.0 gives "100" rather than "1E+2".
		return BigDecimal.valueOf(liczba).stripTrailingZeros().toPlainString();
	}

	public static double round(double liczba, int miejsca) {
		// Rounds half-up on the decimal form: 2.345 to 2 places gives 2.35, because valueOf sees
		// "2.345" rather than the binary value.
		return BigDecimal.valueOf(liczba).setScale(miejsca, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static void pokazDialogInfo(String tekst, Context ctx) {
		// The OK button has a null listener, so it only closes the dialog.
		new AlertDialog.Builder(ctx).setMessage(tekst).setPositiveButton(R.string.ok, null).show();
	}

	/** Wersja demo dostarcza bazę w assets/database.db; ta wersja jej nie ma. */
	public static boolean czyWersjaDemo() {
		return false;
	}

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isWifiEnabled(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Gives false both when the Wi-Fi service is unavailable and when Wi-Fi is off.
		return wifi != null && wifi.isWifiEnabled();
	}
}
