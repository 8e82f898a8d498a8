/*
 * Stores and reads restaurant orders in the SQLite table "Zamowienia" and, through the item table
 * helper, in "Zamowienia_poz". Order headers enter the table in three ways: as raw strings, as a
 * file whose first line is a header and whose later lines are items, or as a full model saved with
 * its items inside one transaction. getZamowienia builds the list for display by adding operator
 * names and a short item summary to each header. Every method shares m_dbAdapter; getZamowienia
 * and zapiszZamowienie open their own adapter when it is null and close it afterwards. The others
 * need an adapter that is already open.
 */
package pl.tellavel.bistromo.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoException;
import pl.tellavel.bistromo.model.BistromoOperatorModel;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

/**
 * Klasa odpowiedzialna za obsługę tabeli zamówień w bazie danych
 */

public class BistromoZamowieniaTable implements BistromoStaleInterface

{
	/**
	 * Shared database adapter; may be null. Only getZamowienia and zapiszZamowienie check for
	 * null: they open a temporary adapter, then close it and set the field back to null. Every
	 * other method dereferences m_db directly and needs an open adapter.
	 */
	BistromoDBAdapter	m_dbAdapter;
	/**
	 * Context used to open import files, to create temporary adapters and helper tables, and to
	 * read and write the stored order counter.
	 */
	Context				m_context;

	/**
	 * Keeps both references as given; dbAdapter may be null, which makes only getZamowienia and
	 * zapiszZamowienie usable without an open database.
	 */
	public BistromoZamowieniaTable(BistromoDBAdapter dbAdapter, Context context)
	{
		m_dbAdapter = dbAdapter;
		m_context = context;
	}

	/**
	 * Wstawienie do bazy nagłówka zamówienia
	 *
	 * @param nr
	 * @param nrSali
	 * @param nrStolika
	 * @param nrOperatora
	 * @param wartosc
	 * @param rabat
	 * @param data
	 * @param godzina
	 * @param status
	 * @param idZew
	 * @param nrUrzadzenia
	 * @param idZamUrzZew
	 * @param limit
	 * @param gotowka
	 * @param karta
	 * @param bon
	 * @param czek
	 * @param euro
	 * @param przelew
	 * @param iloscDni
	 * @param iloscOsob
	 * @param idKontrahZew
	 * @param symbolKontrah
	 * @param adresKontrah
	 * @param nazwaKontrah
	 * @param uwagi
	 * @param komunikat
	 * @return nr wiersza
	 */
	public long insertZamowienie(String nr, String nrSali, String nrStolika,
			String nrOperatora, String wartosc, String rabat, String data,
			String godzina, String status, String idZew, String nrUrzadzenia,
			String idZamUrzZew, String limit, String gotowka, String karta,
			String bon, String czek, String euro, String przelew,
			String iloscDni, String iloscOsob, String idKontrahZew,
			String symbolKontrah, String adresKontrah, String nazwaKontrah,
			String uwagi, String komunikat)
	{
		// Every value is put as a String. SQLite column affinity turns numeric text such as
		// "12.50" into a number in the DOUBLE and INTEGER columns; text that is not numeric stays
		// stored as text.
		ContentValues newValues = new ContentValues();

		newValues.put(ZAMOWIENIA_KEY_NR, nr);
		newValues.put(ZAMOWIENIA_KEY_NR_SALI, nrSali);
		newValues.put(ZAMOWIENIA_KEY_NR_STOLIKA, nrStolika);
		newValues.put(ZAMOWIENIA_KEY_NR_OPERATORA, nrOperatora);
		newValues.put(ZAMOWIENIA_KEY_WARTOSC, wartosc);
		newValues.put(ZAMOWIENIA_KEY_RABAT, rabat);
		newValues.put(ZAMOWIENIA_KEY_DATA, data);
		newValues.put(ZAMOWIENIA_KEY_GODZINA, godzina);
		newValues.put(ZAMOWIENIA_KEY_STATUS, status);
		newValues.put(ZAMOWIENIA_KEY_ID_ZEW, idZew);
		newValues.put(ZAMOWIENIA_KEY_NR_URZADZENIA, nrUrzadzenia);
		newValues.put(ZAMOWIENIA_KEY_ID_ZAM_URZADZENIA_ZEW, idZamUrzZew);
		newValues.put(ZAMOWIENIA_KEY_LIMIT, limit);
		newValues.put(ZAMOWIENIA_KEY_GOTOWKA, gotowka);
		newValues.put(ZAMOWIENIA_KEY_KARTA, karta);
		newValues.put(ZAMOWIENIA_KEY_BON, bon);
		newValues.put(ZAMOWIENIA_KEY_CZEK, czek);
		newValues.put(ZAMOWIENIA_KEY_EURO, euro);
		newValues.put(ZAMOWIENIA_KEY_PRZELEW, przelew);
		newValues.put(ZAMOWIENIA_KEY_ILOSC_DNI, iloscDni);
		newValues.put(ZAMOWIENIA_KEY_ILOSC_OSOB, iloscOsob);
		newValues.put(ZAMOWIENIA_KEY_ID_KONTRAH_ZEW, idKontrahZew);
		newValues.put(ZAMOWIENIA_KEY_SYMBOL_KONTRAH, symbolKontrah);
		newValues.put(ZAMOWIENIA_KEY_ADRES_KONTRAH, adresKontrah);
		newValues.put(ZAMOWIENIA_KEY_NAZWA_KONTRAH, nazwaKontrah);
		newValues.put(ZAMOWIENIA_KEY_UWAGI, uwagi);
		newValues.put(ZAMOWIENIA_KEY_KOMUNIKAT, komunikat);

		// Upper-case copies of the six text fields are kept in separate columns so searches can
		// match whatever case the user types. These six arguments must be non-null, or toUpperCase
		// throws a NullPointerException before anything is inserted. toUpperCase uses the device's
		// default locale.
		newValues.put(ZAMOWIENIA_KEY_NR_UPPER, nr.toUpperCase());
		newValues.put(ZAMOWIENIA_KEY_SYMBOL_KONTRAH_UPPER, symbolKontrah
				.toUpperCase());
		newValues.put(ZAMOWIENIA_KEY_ADRES_KONTRAH_UPPER, adresKontrah
				.toUpperCase());
		newValues.put(ZAMOWIENIA_KEY_NAZWA_KONTRAH_UPPER, nazwaKontrah
				.toUpperCase());
		newValues.put(ZAMOWIENIA_KEY_UWAGI_UPPER, uwagi.toUpperCase());
		newValues.put(ZAMOWIENIA_KEY_KOMUNIKAT_UPPER, komunikat.toUpperCase());

		// Insert it into the database.
		return m_dbAdapter.m_db.insert(DB_ZAMOWIENIA_TABLE, null, newValues);
	}

	/***
	 * Usunięcie z bazy zamówień (nagłówków i pozycji) z niepustym
	 * identyfikatorem zewnętrznym
	 *
	 * @return true - sukces, false -porażka
	 */
	public boolean deleteAllZamowienia()
	{
		// length() of an empty id_zew is 0, so only rows carrying a non-empty external id are
		// deleted. For a NULL id_zew, length() is NULL and the comparison is not true, so locally
		// created orders with NULL or "" survive.
		String whereNag = "length(" + ZAMOWIENIA_KEY_ID_ZEW + ")<>0";
		// The item table and its zam_id_zew column are named literally here, not through
		// constants. Items use the same non-empty external-id rule as headers.
		String wherePoz = "length(zam_id_zew)<>0";
		// Items are deleted before headers. This call's row count is ignored, so the result
		// reflects only the header deletion.
		m_dbAdapter.m_db.delete("Zamowienia_poz", wherePoz, null);

		// Returns false when no header matched, even if some item rows were removed by the
		// previous call.
		return m_dbAdapter.m_db.delete(DB_ZAMOWIENIA_TABLE, whereNag, null) > 0;
	}

	/**
	 * Pobranie ilości zamówień z bazy
	 *
	 * @return ilość zamówień
	 */
	public int getIloscZamowien()
	{
		// Counts every header row, including local orders without an external id. Returns 0 when
		// the cursor is null or has no row.
		int ret = 0;

		Cursor cursor = m_dbAdapter.m_db.rawQuery("SELECT COUNT(*) FROM "
				+ DB_ZAMOWIENIA_TABLE, null);

		if (cursor != null && cursor.moveToFirst())
		{
			ret = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();

		return ret;
	}

	/**
	 * Dodanie do bazy nagłówka zamówienia odczytanego z bufora 1-ezza linia
	 * pliku
	 *
	 * @param textLine
	 * @return BistromoZamowienieModel - nowy nagłówek zamówienia, id = -1
	 *         niepowodzenie
	 */
	private BistromoZamowienieModel dodajNaglowekZamowieniaDoBazy(
			String textLine)
	{
		// Inserts one header parsed from the first line of an import file and returns it as a
		// model whose id is the new row id. A null line yields an empty model with id -1, and the
		// caller treats that as a failure.
		BistromoZamowienieModel nowyNag;

		if (textLine == null)
		{
			nowyNag = new BistromoZamowienieModel();
			nowyNag.setId(-1L);
		} else
		{
			// Both shared static indices are zeroed before the field reads. Every importDajElement
			// call receives the same whole line, so the fields must be read in exactly the order
			// they appear in the file: 27 fields, the last one through importDajOstatniElement.
			// Two imports must not parse at the same time, because they would move the same static
			// indices.
			BistromoZmienneGlobalne.m_ind1 = 0;
			BistromoZmienneGlobalne.m_ind2 = 0;

			String nr = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrSali = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrStolika = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrOperatora = BistromoZmienneGlobalne.importDajElement(textLine);
			String wartosc = BistromoZmienneGlobalne.importDajElement(textLine);
			String rabat = BistromoZmienneGlobalne.importDajElement(textLine);
			String data = BistromoZmienneGlobalne.importDajElement(textLine);
			String godzina = BistromoZmienneGlobalne.importDajElement(textLine);
			String status = BistromoZmienneGlobalne.importDajElement(textLine);
			String idZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrUrzadzenia = BistromoZmienneGlobalne.importDajElement(textLine);
			String idZamUrzZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String limit = BistromoZmienneGlobalne.importDajElement(textLine);
			String gotowka = BistromoZmienneGlobalne.importDajElement(textLine);
			String karta = BistromoZmienneGlobalne.importDajElement(textLine);
			String bon = BistromoZmienneGlobalne.importDajElement(textLine);
			String czek = BistromoZmienneGlobalne.importDajElement(textLine);
			String euro = BistromoZmienneGlobalne.importDajElement(textLine);
			String przelew = BistromoZmienneGlobalne.importDajElement(textLine);
			String iloscDni = BistromoZmienneGlobalne.importDajElement(textLine);
			String iloscOsob = BistromoZmienneGlobalne.importDajElement(textLine);
			String idKontrahZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String symbolKontrah = BistromoZmienneGlobalne.importDajElement(textLine);
			String adresKontrah = BistromoZmienneGlobalne.importDajElement(textLine);
			String nazwaKontrah = BistromoZmienneGlobalne.importDajElement(textLine);
			String uwagi = BistromoZmienneGlobalne.importDajElement(textLine);
			String komunikat = BistromoZmienneGlobalne.importDajOstatniElement(textLine);
			long id;

			// The date goes through dataSB2DataBistromo before it is stored. The model built below
			// receives the unconverted date string from the file. If the insert fails, id is -1
			// and the model carries that -1 to the caller.
			id = insertZamowienie(nr, nrSali, nrStolika, nrOperatora, wartosc,
					rabat, BistromoZmienneGlobalne.dataSB2DataBistromo(data),
					godzina, status, idZew,
					nrUrzadzenia, idZamUrzZew, limit, gotowka, karta, bon,
					czek, euro, przelew, iloscDni, iloscOsob, idKontrahZew,
					symbolKontrah, adresKontrah, nazwaKontrah, uwagi,
					komunikat);

			// Numeric fields are parsed only after the row has already been inserted. A field such
			// as "12.50" becomes 12.5. An empty or non-numeric field throws NumberFormatException,
			// which escapes this method and leaves the inserted header row in the table.
			nowyNag = new BistromoZamowienieModel(nr,
					Integer.valueOf(nrSali).intValue(),
					Integer.valueOf(nrStolika).intValue(),
					Integer.valueOf(nrOperatora).intValue(),
					Double.valueOf(wartosc).doubleValue(),
					Double.valueOf(rabat).doubleValue(), data, godzina,
					Integer.valueOf(status).intValue(), idZew,
					Integer.valueOf(nrUrzadzenia).intValue(), idZamUrzZew,
					Double.valueOf(limit).doubleValue(),
					Double.valueOf(gotowka).doubleValue(),
					Double.valueOf(karta).doubleValue(),
					Double.valueOf(bon).doubleValue(),
					Double.valueOf(czek).doubleValue(),
					Double.valueOf(euro).doubleValue(),
					Double.valueOf(przelew).doubleValue(), Integer.valueOf(
							iloscDni).intValue(), Integer.valueOf(iloscOsob)
							.intValue(), idKontrahZew, symbolKontrah,
					adresKontrah, nazwaKontrah, uwagi, komunikat,
					id, nr.toUpperCase(),
					symbolKontrah.toUpperCase(), adresKontrah.toUpperCase(),
					nazwaKontrah.toUpperCase(), uwagi.toUpperCase(),
					komunikat.toUpperCase());
		}

		return nowyNag;
	}

	/***
	 * Dodanie do bazy pozycji zamówienia odczytanej z bufora 1-ezza linia
	 *
	 * @param textLine
	 * @param idZam
	 * @param idZamZew
	 * @return true - sukces, false - niepowodzenie
	 */

	public boolean dodajPozycjeZamowieniaDoBazy(String textLine, long idZam,
			String idZamZew)
	{
		// A new item-table helper is created on each call; it shares the current adapter, so it
		// needs m_dbAdapter to be open.
		BistromoZamowieniaPozTable pozTable = new BistromoZamowieniaPozTable(
				m_dbAdapter, m_context);
		BistromoZamowieniePozModel poz;
		long ret;

		if (textLine == null)
			ret = -1;
		else
		{
			// Same reset as for the header: the item line has 20 fields, read in file order, and
			// the last one is taken with importDajOstatniElement.
			BistromoZmienneGlobalne.m_ind1 = 0;
			BistromoZmienneGlobalne.m_ind2 = 0;

			String symbolTow = BistromoZmienneGlobalne.importDajElement(textLine);
			String ilosc = BistromoZmienneGlobalne.importDajElement(textLine);
			String iloscKuchnia = BistromoZmienneGlobalne.importDajElement(textLine);
			String cenaB = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrCeny = BistromoZmienneGlobalne.importDajElement(textLine);
			String status = BistromoZmienneGlobalne.importDajElement(textLine);
			String uwagi = BistromoZmienneGlobalne.importDajElement(textLine);
			String nazwaTow = BistromoZmienneGlobalne.importDajElement(textLine);
			String jMiary = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrVat = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrDania = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrTow = BistromoZmienneGlobalne.importDajElement(textLine);
			String nrTowZestaw = BistromoZmienneGlobalne.importDajElement(textLine);
			String idTowZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String idMagZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String flagi = BistromoZmienneGlobalne.importDajElement(textLine);
			String drukKuch = BistromoZmienneGlobalne.importDajElement(textLine);
			String idGrupyZew = BistromoZmienneGlobalne.importDajElement(textLine);
			String opcjeSkl = BistromoZmienneGlobalne.importDajElement(textLine);
			String typ = BistromoZmienneGlobalne.importDajOstatniElement(textLine);

			// The external goods id combines the warehouse number, zero-padded to at least two
			// digits, with the goods id. For example, idMagZew "3" and idTowZew "A17" give
			// "03A17", while 123 gives "123A17". nrVat is passed both as a number and converted by
			// vat2Double. A non-numeric field throws NumberFormatException here, before anything
			// is inserted.
			poz = new BistromoZamowieniePozModel(
					symbolTow,
					Double.valueOf(ilosc).doubleValue(),
					Double.valueOf(iloscKuchnia).doubleValue(),
					Double.valueOf(cenaB).doubleValue(),
					Integer.valueOf(nrCeny).intValue(),
					Integer.valueOf(status).intValue(),
					uwagi,
					nazwaTow,
					jMiary,
					Integer.valueOf(nrVat).intValue(),
					BistromoZmienneGlobalne.vat2Double(Integer.valueOf(nrVat).intValue()),
					Integer.valueOf(nrDania).intValue(),
					Integer.valueOf(nrTow).intValue(),
					Integer.valueOf(nrTowZestaw).intValue(),
					String
							.format("%02d%s",
									Integer.valueOf(idMagZew),
									idTowZew),
					Integer.valueOf(flagi).intValue(),
					Integer.valueOf(drukKuch).intValue(),
					idGrupyZew,
					Integer
							.valueOf(opcjeSkl).intValue(),
					Integer.valueOf(typ).intValue(),
					0L,
					idZam,
					idZamZew,
					symbolTow.toUpperCase(),
					uwagi.toUpperCase(),
					nazwaTow.toUpperCase(),
					jMiary.toUpperCase());

			// insertZamowieniePoz returns -1 on failure, and that becomes false below. The item is
			// linked to the header by both idZam and idZamZew.
			ret = pozTable.insertZamowieniePoz(poz);
		}

		return ret != -1;
	}

	/***
	 * Wczytanie pojedynczego zamówienia z pliku do bazy Parser
	 *
	 * @param nazwaPliku
	 * @param dbAdapter
	 * @param handler
	 * @return true - OK, false - nie OK Throws
	 *         IOException,BistromoException
	 */
	public boolean wczytajPojedynczeZamowienieDoBazy(String nazwaPliku,
			BistromoDBAdapter dbAdapter, Handler handler) throws IOException,
			BistromoException
	{
		// Loads one order file from private app storage. The first line is the header and every
		// later line is an item. There is no transaction: if an item fails, the header and earlier
		// items stay in the database and a BistromoException is thrown.
		String textLine;
		BistromoZamowienieModel nag;
		boolean ret = true;

		// A file with zero lines counts as success and inserts nothing.
		if (BistromoZmienneGlobalne.countFileLines(nazwaPliku, m_context) == 0)
			ret = true;
		else
		{
			// The file is decoded as Cp1250 (Windows Central European), so Polish characters are
			// read correctly only when the file uses that encoding.
			InputStream inputStream = m_context.openFileInput(nazwaPliku);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "Cp1250");
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			try
			{
				// A null first line can happen only if the file changed after it was counted. In
				// that case the method returns false and throws nothing.
				if ((textLine = bufferedReader.readLine()) != null)
				{
					nag = dodajNaglowekZamowieniaDoBazy(textLine);
					// An id of -1 means the header insert failed. No items are read in that case.
					if (nag.getId() == -1)
						throw new BistromoException(
								"Błąd dodawania nagłówka zamówienia / "	+ nazwaPliku);
					else
						do
						{
							// Each later line becomes an item of the header just inserted. The
							// loop ends when readLine returns null, so blank lines in the middle
							// still reach the item parser.
							if ((textLine = bufferedReader.readLine()) != null)
							{
								if (!dodajPozycjeZamowieniaDoBazy(textLine, nag
										.getId(), nag.getIdZew()))
									throw new BistromoException(
											"Błąd dodawania pozycji zamówienia / "
													+ nazwaPliku);
							}
						} while (textLine != null);
				} else
					ret = false;

			} finally
			{
				// Closing in finally releases the file even when parsing or an insert throws.
				bufferedReader.close();
				inputStreamReader.close();
				inputStream.close();
			}
		}

		return ret;
	}

	/***
	 * Pobranie z bazy bistromo wszystkich zamówień
	 *
	 * Throws SQLException
	 *
	 * @return lista zamówień
	 */
	public ArrayList<BistromoZamowienieModel> getZamowienia()
			throws SQLException
	{
		// Produces "nr_sali,nr_stolika ASC,wartosc DESC": room ascending (the default direction),
		// then table ascending, then the most valuable order first within a table.
		String orderBy = ZAMOWIENIA_KEY_NR_SALI + "," + ZAMOWIENIA_KEY_NR_STOLIKA
				+ " ASC" + "," + ZAMOWIENIA_KEY_WARTOSC + " DESC";
		ArrayList<BistromoZamowienieModel> listaZam = new ArrayList<BistromoZamowienieModel>();
		ArrayList<BistromoZamowieniePozModel> listaPoz = new ArrayList<BistromoZamowieniePozModel>();
		ArrayList<BistromoOperatorModel> listaOperatorow = new ArrayList<BistromoOperatorModel>();
		int i, zamknijBaze = 0;
		long idZam;

		// The temporary adapter is tracked by zamknijBaze so that only an adapter opened here is
		// closed at the end.
		if (m_dbAdapter == null)
		{
			zamknijBaze = 1;
			m_dbAdapter = new BistromoDBAdapter(m_context);
			m_dbAdapter.open();
		}

		BistromoOperatorzyTable operatorzyTable = new BistromoOperatorzyTable(
				m_dbAdapter, m_context);
		BistromoZamowieniaPozTable zamowieniaPozTable = new BistromoZamowieniaPozTable(
				m_dbAdapter, m_context);

		// --- Naglowki zamowien ---
		// onlyOwnOrders == 1: tylko zamówienia zalogowanego operatora
		String where = null;
		String[] whereArgs = null;
		// With onlyOwnOrders == 1, only the logged-in operator's orders are selected. This needs
		// m_operator to be set. The number is passed as a bound argument, not spliced into the
		// SQL.
		if (BistromoZmienneGlobalne.onlyOwnOrders == 1)
		{
			where = ZAMOWIENIA_KEY_NR_OPERATORA + "=?";
			whereArgs = new String[] { String.valueOf(BistromoZmienneGlobalne.m_operator.getNr()) };
		}
		Cursor cursor = m_dbAdapter.m_db.query(DB_ZAMOWIENIA_TABLE,
				ZAMOWIENIA_COLUMNS, where, whereArgs, null, null, orderBy);

		// The getXxx calls below use the fixed column index constants, so ZAMOWIENIA_COLUMNS must
		// list the columns in the same order as those constants.
		if (cursor.moveToFirst()) // Position the cursor at the first row.
		{
			while (!cursor.isAfterLast()) // While the cursor is good.
			{
				// Despite the name, poz holds an order header. Its operator name and content
				// summary are filled in by the two loops below.
				BistromoZamowienieModel poz = new BistromoZamowienieModel(
						cursor.getString(ZAMOWIENIA_NR_COLUMN),
						cursor.getInt(ZAMOWIENIA_NR_SALI_COLUMN),
						cursor.getInt(ZAMOWIENIA_NR_STOLIKA_COLUMN),
						cursor.getInt(ZAMOWIENIA_NR_OPERATORA_COLUMN),
						cursor.getDouble(ZAMOWIENIA_WARTOSC_COLUMN),
						cursor.getDouble(ZAMOWIENIA_RABAT_COLUMN),
						cursor.getString(ZAMOWIENIA_DATA_COLUMN),
						cursor.getString(ZAMOWIENIA_GODZINA_COLUMN),
						cursor.getInt(ZAMOWIENIA_STATUS_COLUMN),
						cursor.getString(ZAMOWIENIA_ID_ZEW_COLUMN),
						cursor.getInt(ZAMOWIENIA_NR_URZADZENIA_COLUMN),
						cursor
								.getString(ZAMOWIENIA_ID_ZAM_URZADZENIA_ZEW_COLUMN),
						cursor.getDouble(ZAMOWIENIA_LIMIT_COLUMN),
						cursor.getDouble(ZAMOWIENIA_GOTOWKA_COLUMN),
						cursor.getDouble(ZAMOWIENIA_KARTA_COLUMN),
						cursor.getDouble(ZAMOWIENIA_BON_COLUMN),
						cursor.getDouble(ZAMOWIENIA_CZEK_COLUMN),
						cursor.getDouble(ZAMOWIENIA_EURO_COLUMN),
						cursor.getDouble(ZAMOWIENIA_PRZELEW_COLUMN),
						cursor.getInt(ZAMOWIENIA_ILOSC_DNI_COLUMN),
						cursor.getInt(ZAMOWIENIA_ILOSC_OSOB_COLUMN),
						cursor.getString(ZAMOWIENIA_ID_KONTRAH_ZEW_COLUMN),
						cursor.getString(ZAMOWIENIA_SYMBOL_KONTRAH_COLUMN),
						cursor.getString(ZAMOWIENIA_ADRES_KONTRAH_COLUMN),
						cursor.getString(ZAMOWIENIA_NAZWA_KONTRAH_COLUMN),
						cursor.getString(ZAMOWIENIA_UWAGI_COLUMN),
						cursor.getString(ZAMOWIENIA_KOMUNIKAT_COLUMN),
						cursor.getLong(ZAMOWIENIA_ID_COLUMN),
						cursor.getString(ZAMOWIENIA_NR_UPPER_COLUMN),
						cursor.getString(ZAMOWIENIA_SYMBOL_KONTRAH_UPPER_COLUMN),
						cursor.getString(ZAMOWIENIA_ADRES_KONTRAH_UPPER_COLUMN),
						cursor.getString(ZAMOWIENIA_NAZWA_KONTRAH_UPPER_COLUMN),
						cursor.getString(ZAMOWIENIA_UWAGI_UPPER_COLUMN),
						cursor.getString(ZAMOWIENIA_KOMUNIKAT_UPPER_COLUMN));
				listaZam.add(poz);
				cursor.moveToNext();
			}
		}

		cursor.close();

		// --- Operatorzy ---
		listaOperatorow = operatorzyTable.getOperatorzy();

		// Linear search through all operators for each order; the first operator with a matching
		// number supplies the displayed name.
		for (i = 0; i < listaZam.size(); i++)
		{
			int j;
			for (j = 0; j < listaOperatorow.size(); j++)
			{
				if (listaZam.get(i).getNrOperatora() == listaOperatorow.get(j)
						.getNr())
				{
					listaZam.get(i).setOperator(
							listaOperatorow.get(j).getNazwa());
					break;
				}
			}
			// Operator nie znaleziony - wyświetlany jest jego numer
			if (j >= listaOperatorow.size())
			{
				listaZam.get(i).setOperator(
						String.valueOf(listaZam.get(i).getNrOperatora()));
			}

		}

		// --- Pozycje zamówień ---
		StringBuffer zawartoscTmpSB = new StringBuffer("");
		// One item query per order. The summary is the count, then the goods names joined by
		// commas. Three items Kawa, Herbata and Sok give "3: Kawa, Herbata, Sok"; an order without
		// items gives "0: ".
		for (i = 0; i < listaZam.size(); i++)
		{
			idZam = listaZam.get(i).getId();
			listaPoz = zamowieniaPozTable.getPozycjeZamowienia(idZam);

			// The single buffer is reused for every order, so it must be cleared before each
			// summary.
			zawartoscTmpSB.setLength(0);

			zawartoscTmpSB.append(String.valueOf(listaPoz.size()) + ": ");

			for (int j = 0; j < listaPoz.size(); j++)
			{
				zawartoscTmpSB.append(listaPoz.get(j).getNazwaTow());
				if (j < listaPoz.size() - 1)
					zawartoscTmpSB.append(", ");
			}

			listaZam.get(i).setZawartosc(zawartoscTmpSB.toString());
		}

		// Closes only an adapter this method opened and sets the field back to null, so the next
		// call with no adapter opens a fresh one.
		if (zamknijBaze == 1)
		{
			m_dbAdapter.m_db.close();
			m_dbAdapter.close();
			m_dbAdapter = null;
		}

		return listaZam;
	}

	/**
	 * Szczegółowe - zapisz zamówienie do bazy danych
	 *
	 * @param czyPchnacNrZam
	 * @param zam
	 * @param listaPozZam
	 * @return id nagłówka, <0 - błąd
	 */

	public long zapiszZamowienie(int czyPchnacNrZam,
			BistromoZamowienieModel zam,
			ArrayList<BistromoZamowieniePozModel> listaPozZam)
	{
		// Saves a header and its items atomically and returns the new header id, or a negative
		// value on failure. When czyPchnacNrZam is nonzero and the save succeeds, the stored order
		// counter is also increased by one.
		long ret, idZam = 0, nrZam;
		int zamknijBaze = 0, i;

		ContentValues newZamowienieValues = new ContentValues();
		String whereNag, wherePoz;

		newZamowienieValues.put(ZAMOWIENIA_KEY_NR, zam.getNr());
		newZamowienieValues.put(ZAMOWIENIA_KEY_NR_SALI, zam.getNrSali());
		newZamowienieValues.put(ZAMOWIENIA_KEY_NR_STOLIKA, zam.getNrStolika());
		newZamowienieValues
				.put(ZAMOWIENIA_KEY_NR_OPERATORA, zam.getNrOperatora());
		newZamowienieValues.put(ZAMOWIENIA_KEY_WARTOSC, zam.getWartosc());
		newZamowienieValues.put(ZAMOWIENIA_KEY_RABAT, zam.getRabat());
		newZamowienieValues.put(ZAMOWIENIA_KEY_DATA, zam.getData());
		newZamowienieValues.put(ZAMOWIENIA_KEY_GODZINA, zam.getGodzina());
		newZamowienieValues.put(ZAMOWIENIA_KEY_STATUS, zam.getStatus());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ID_ZEW, zam.getIdZew());
		newZamowienieValues.put(ZAMOWIENIA_KEY_NR_URZADZENIA, zam
				.getNrUrzadzenia());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ID_ZAM_URZADZENIA_ZEW, zam
				.getIdZamUrzadzeniaZew());
		newZamowienieValues.put(ZAMOWIENIA_KEY_LIMIT, zam.getLimit());
		newZamowienieValues.put(ZAMOWIENIA_KEY_GOTOWKA, zam.getGotowka());
		newZamowienieValues.put(ZAMOWIENIA_KEY_KARTA, zam.getKarta());
		newZamowienieValues.put(ZAMOWIENIA_KEY_BON, zam.getBon());
		newZamowienieValues.put(ZAMOWIENIA_KEY_CZEK, zam.getCzek());
		newZamowienieValues.put(ZAMOWIENIA_KEY_EURO, zam.getEuro());
		newZamowienieValues.put(ZAMOWIENIA_KEY_PRZELEW, zam.getPrzelew());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ILOSC_DNI, zam.getIloscDni());
		newZamowienieValues
				.put(ZAMOWIENIA_KEY_ILOSC_OSOB, zam.getIloscOsob());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ID_KONTRAH_ZEW, zam
				.getIdKontrahentaZew());
		newZamowienieValues.put(ZAMOWIENIA_KEY_SYMBOL_KONTRAH, zam
				.getSymbolKontrahenta());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ADRES_KONTRAH, zam
				.getAdresKontrahenta());
		newZamowienieValues.put(ZAMOWIENIA_KEY_NAZWA_KONTRAH, zam
				.getNazwaKontrahenta());
		newZamowienieValues.put(ZAMOWIENIA_KEY_UWAGI, zam.getUwagi());
		newZamowienieValues.put(ZAMOWIENIA_KEY_KOMUNIKAT, zam.getKomunikat());

		// The six text getters must return non-null, or toUpperCase throws before any adapter or
		// transaction is opened. That exception is not caught in this method.
		newZamowienieValues
				.put(ZAMOWIENIA_KEY_NR_UPPER, zam.getNr().toUpperCase());
		newZamowienieValues.put(ZAMOWIENIA_KEY_SYMBOL_KONTRAH_UPPER, zam
				.getSymbolKontrahenta().toUpperCase());
		newZamowienieValues.put(ZAMOWIENIA_KEY_ADRES_KONTRAH_UPPER, zam
				.getAdresKontrahenta().toUpperCase());
		newZamowienieValues.put(ZAMOWIENIA_KEY_NAZWA_KONTRAH_UPPER, zam
				.getNazwaKontrahenta().toUpperCase());
		newZamowienieValues.put(ZAMOWIENIA_KEY_UWAGI_UPPER, zam.getUwagi()
				.toUpperCase());
		newZamowienieValues.put(ZAMOWIENIA_KEY_KOMUNIKAT_UPPER, zam
				.getKomunikat().toUpperCase());

		if (m_dbAdapter == null)
		{
			zamknijBaze = 1;
			m_dbAdapter = new BistromoDBAdapter(m_context);
			m_dbAdapter.open();
		}

		BistromoZamowieniaPozTable tableZamPoz = new BistromoZamowieniaPozTable(
				m_dbAdapter, m_context);

		// The header delete, header insert and item inserts form one transaction. If
		// setTransactionSuccessful is never reached, endTransaction rolls all of them back, so a
		// failed re-save leaves the previous version intact.
		m_dbAdapter.m_db.beginTransaction();

		try
		{

			// A non-zero id marks an existing order. Its header and all items with that zam_id are
			// deleted and then inserted again. _id is not among the inserted values, so the order
			// gets a new AUTOINCREMENT id, and the returned id differs from zam.getId().
			if (zam.getId() != 0)
			{
				whereNag = ZAMOWIENIA_KEY_ID + "="
						+ String.valueOf(zam.getId());
				wherePoz = "zam_id="
						+ String.valueOf(zam.getId());

				m_dbAdapter.m_db.delete(DB_ZAMOWIENIA_TABLE, whereNag, null);
				m_dbAdapter.m_db.delete("Zamowienia_poz", wherePoz, null);
			}

			ret = m_dbAdapter.m_db.insert(DB_ZAMOWIENIA_TABLE, null,
					newZamowienieValues);

			idZam = ret;

			if (ret != -1)
			{
				// Each item model passed by the caller is changed in place to point at the new
				// header id. The first failed insert stops the loop and leaves ret at -1, which
				// leads to a rollback.
				for (i = 0; i < listaPozZam.size(); i++)
				{

					listaPozZam.get(i).setIdZam(idZam);

					ret = tableZamPoz.insertZamowieniePoz(listaPozZam.get(i));

					if (ret == -1)
						break;
				}
			}

			// ret here is -1 or the last row id. With an empty item list it is still the header
			// id, so an order without items saves successfully.
			if (ret != -1)
			{
				m_dbAdapter.m_db.setTransactionSuccessful();
				if (czyPchnacNrZam != 0)
				{
					// The counter is read, incremented and written back; for example, a stored 41
					// becomes 42.
					nrZam = BistromoZmienneGlobalne.getNrZamowienia(m_context) + 1;
					BistromoZmienneGlobalne.setNrZamowienia(m_context, nrZam);
				}
			}

		} catch (Exception e)
		{
			// Any exception is swallowed and reported only as -1. The transaction was not marked
			// successful in that case, except when the exception came from the counter update.
			ret = -1;
		} finally
		{
			// Commits if the transaction was marked successful, otherwise rolls back. This runs
			// before a temporary adapter is closed.
			m_dbAdapter.m_db.endTransaction();
			if (zamknijBaze == 1)
			{
				m_dbAdapter.m_db.close();
				m_dbAdapter.close();
				m_dbAdapter = null;
			}
		}

		// On failure the negative ret is returned. Otherwise the new header row id is returned,
		// not the last item id held in ret.
		return ret < 0 ? ret : idZam;

	}

	// --- Kolumny bazy Zamowienia ---
	public static final String DB_ZAMOWIENIA_TABLE = "Zamowienia";
	public static final String ZAMOWIENIA_KEY_NR = "nr";
	public static final String ZAMOWIENIA_KEY_NR_SALI = "nr_sali";
	public static final String ZAMOWIENIA_KEY_NR_STOLIKA = "nr_stolika";
	public static final String ZAMOWIENIA_KEY_NR_OPERATORA = "nr_operatora";
	public static final String ZAMOWIENIA_KEY_WARTOSC = "wartosc";
	public static final String ZAMOWIENIA_KEY_RABAT = "rabat";
	public static final String ZAMOWIENIA_KEY_DATA = "data";
	public static final String ZAMOWIENIA_KEY_GODZINA = "godzina";
	public static final String ZAMOWIENIA_KEY_STATUS = "status";
	public static final String ZAMOWIENIA_KEY_ID_ZEW = "id_zew";
	public static final String ZAMOWIENIA_KEY_NR_URZADZENIA = "nr_urzadzenia";
	public static final String ZAMOWIENIA_KEY_ID_ZAM_URZADZENIA_ZEW = "id_zam_urzadzenia_zew";
	/**
	 * The trailing underscore keeps the name clear of the SQL keyword LIMIT.
	 */
	public static final String ZAMOWIENIA_KEY_LIMIT = "limit_";
	public static final String ZAMOWIENIA_KEY_GOTOWKA = "gotowka";
	public static final String ZAMOWIENIA_KEY_KARTA = "karta";
	public static final String ZAMOWIENIA_KEY_BON = "bon";
	public static final String ZAMOWIENIA_KEY_CZEK = "czek";
	public static final String ZAMOWIENIA_KEY_EURO = "euro";
	public static final String ZAMOWIENIA_KEY_PRZELEW = "przelew";
	public static final String ZAMOWIENIA_KEY_ILOSC_DNI = "ilosc_dni";
	public static final String ZAMOWIENIA_KEY_ILOSC_OSOB = "ilosc_osob";
	public static final String ZAMOWIENIA_KEY_ID_KONTRAH_ZEW = "id_kontrah_zew";
	public static final String ZAMOWIENIA_KEY_SYMBOL_KONTRAH = "symbol_kontrah";
	public static final String ZAMOWIENIA_KEY_ADRES_KONTRAH = "adres_kontrah";
	public static final String ZAMOWIENIA_KEY_NAZWA_KONTRAH = "nazwa_kontrah";
	public static final String ZAMOWIENIA_KEY_UWAGI = "uwagi";
	public static final String ZAMOWIENIA_KEY_KOMUNIKAT = "komunikat";
	/**
	 * Autoincremented primary key; item rows refer to it through their zam_id column.
	 */
	public static final String ZAMOWIENIA_KEY_ID = "_id";
	public static final String ZAMOWIENIA_KEY_NR_UPPER = "nr_upper";
	public static final String ZAMOWIENIA_KEY_SYMBOL_KONTRAH_UPPER = "symbol_kontrah_upper";
	public static final String ZAMOWIENIA_KEY_ADRES_KONTRAH_UPPER = "adres_kontrah_upper";
	public static final String ZAMOWIENIA_KEY_NAZWA_KONTRAH_UPPER = "nazwa_kontrah_upper";
	public static final String ZAMOWIENIA_KEY_UWAGI_UPPER = "uwagi_upper";
	public static final String ZAMOWIENIA_KEY_KOMUNIKAT_UPPER = "komunikat_upper";

	/**
	 * Cursor positions follow the order in which the CREATE statement below declares the columns:
	 * _id is at 27 because it is declared after komunikat. Adding or moving a column requires
	 * renumbering these constants.
	 */
	public static final int ZAMOWIENIA_NR_COLUMN = 0;
	public static final int ZAMOWIENIA_NR_SALI_COLUMN = 1;
	public static final int ZAMOWIENIA_NR_STOLIKA_COLUMN = 2;
	public static final int ZAMOWIENIA_NR_OPERATORA_COLUMN = 3;
	public static final int ZAMOWIENIA_WARTOSC_COLUMN = 4;
	public static final int ZAMOWIENIA_RABAT_COLUMN = 5;
	public static final int ZAMOWIENIA_DATA_COLUMN = 6;
	public static final int ZAMOWIENIA_GODZINA_COLUMN = 7;
	public static final int ZAMOWIENIA_STATUS_COLUMN = 8;
	public static final int ZAMOWIENIA_ID_ZEW_COLUMN = 9;
	public static final int ZAMOWIENIA_NR_URZADZENIA_COLUMN = 10;
	public static final int ZAMOWIENIA_ID_ZAM_URZADZENIA_ZEW_COLUMN = 11;
	public static final int ZAMOWIENIA_LIMIT_COLUMN = 12;
	public static final int ZAMOWIENIA_GOTOWKA_COLUMN = 13;
	public static final int ZAMOWIENIA_KARTA_COLUMN = 14;
	public static final int ZAMOWIENIA_BON_COLUMN = 15;
	public static final int ZAMOWIENIA_CZEK_COLUMN = 16;
	public static final int ZAMOWIENIA_EURO_COLUMN = 17;
	public static final int ZAMOWIENIA_PRZELEW_COLUMN = 18;
	public static final int ZAMOWIENIA_ILOSC_DNI_COLUMN = 19;
	public static final int ZAMOWIENIA_ILOSC_OSOB_COLUMN = 20;
	public static final int ZAMOWIENIA_ID_KONTRAH_ZEW_COLUMN = 21;
	public static final int ZAMOWIENIA_SYMBOL_KONTRAH_COLUMN = 22;
	public static final int ZAMOWIENIA_ADRES_KONTRAH_COLUMN = 23;
	public static final int ZAMOWIENIA_NAZWA_KONTRAH_COLUMN = 24;
	public static final int ZAMOWIENIA_UWAGI_COLUMN = 25;
	public static final int ZAMOWIENIA_KOMUNIKAT_COLUMN = 26;
	public static final int ZAMOWIENIA_ID_COLUMN = 27;

	/**
	 * The upper-case search copies follow _id, at positions 28 to 33.
	 */
	public static final int ZAMOWIENIA_NR_UPPER_COLUMN = 28;
	public static final int ZAMOWIENIA_SYMBOL_KONTRAH_UPPER_COLUMN = 29;
	public static final int ZAMOWIENIA_ADRES_KONTRAH_UPPER_COLUMN = 30;
	public static final int ZAMOWIENIA_NAZWA_KONTRAH_UPPER_COLUMN = 31;
	public static final int ZAMOWIENIA_UWAGI_UPPER_COLUMN = 32;
	public static final int ZAMOWIENIA_KOMUNIKAT_UPPER_COLUMN = 33;

	/**
	 * SQLite types for the CREATE statement. "DOUBLE" gets REAL affinity and "INTEGER" gets
	 * INTEGER affinity, which decides how the string values from insertZamowienie are converted.
	 */
	public static final String ZAMOWIENIA_NR_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_NR_SALI_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_NR_STOLIKA_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_NR_OPERATORA_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_WARTOSC_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_RABAT_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_DATA_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_GODZINA_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_STATUS_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_ID_ZEW_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_NR_URZADZENIA_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_ID_ZAM_URZADZENIA_ZEW_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_LIMIT_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_GOTOWKA_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_KARTA_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_BON_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_CZEK_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_EURO_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_PRZELEW_OPTIONS = "DOUBLE";
	public static final String ZAMOWIENIA_ILOSC_DNI_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_ILOSC_OSOB_OPTIONS = "INTEGER";
	public static final String ZAMOWIENIA_ID_KONTRAH_ZEW_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_SYMBOL_KONTRAH_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_ADRES_KONTRAH_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_NAZWA_KONTRAH_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_UWAGI_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_KOMUNIKAT_OPTIONS = "TEXT";
	/**
	 * AUTOINCREMENT prevents reuse of ids from deleted rows, so a re-saved order always receives
	 * an id larger than any used before.
	 */
	public static final String ZAMOWIENIA_ID_OPTIONS = "INTEGER PRIMARY KEY AUTOINCREMENT";

	public static final String ZAMOWIENIA_NR_UPPER_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_SYMBOL_KONTRAH_UPPER_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_ADRES_KONTRAH_UPPER_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_NAZWA_KONTRAH_UPPER_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_UWAGI_UPPER_OPTIONS = "TEXT";
	public static final String ZAMOWIENIA_KOMUNIKAT_UPPER_OPTIONS = "TEXT";

	// Database creation sql statement
	public static final String DB_CREATE_ZAMOWIENIA_TABLE = "CREATE TABLE "
			+ DB_ZAMOWIENIA_TABLE + "( "
			+ ZAMOWIENIA_KEY_NR + " " + ZAMOWIENIA_NR_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NR_SALI + " " + ZAMOWIENIA_NR_SALI_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NR_STOLIKA + " " + ZAMOWIENIA_NR_STOLIKA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NR_OPERATORA + " " + ZAMOWIENIA_NR_OPERATORA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_WARTOSC + " " + ZAMOWIENIA_WARTOSC_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_RABAT + " " + ZAMOWIENIA_RABAT_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_DATA + " " + ZAMOWIENIA_DATA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_GODZINA + " " + ZAMOWIENIA_GODZINA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_STATUS + " " + ZAMOWIENIA_STATUS_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ID_ZEW + " " + ZAMOWIENIA_ID_ZEW_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NR_URZADZENIA + " " + ZAMOWIENIA_NR_URZADZENIA_OPTIONS
			+ ", " + ZAMOWIENIA_KEY_ID_ZAM_URZADZENIA_ZEW + " "
			+ ZAMOWIENIA_ID_ZAM_URZADZENIA_ZEW_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_LIMIT + " " + ZAMOWIENIA_LIMIT_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_GOTOWKA + " " + ZAMOWIENIA_GOTOWKA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_KARTA + " " + ZAMOWIENIA_KARTA_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_BON + " " + ZAMOWIENIA_BON_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_CZEK + " " + ZAMOWIENIA_CZEK_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_EURO + " " + ZAMOWIENIA_EURO_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_PRZELEW + " " + ZAMOWIENIA_PRZELEW_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ILOSC_DNI + " " + ZAMOWIENIA_ILOSC_DNI_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ILOSC_OSOB + " " + ZAMOWIENIA_ILOSC_OSOB_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ID_KONTRAH_ZEW + " "
			+ ZAMOWIENIA_ID_KONTRAH_ZEW_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_SYMBOL_KONTRAH + " " + ZAMOWIENIA_SYMBOL_KONTRAH_OPTIONS
			+ ", " + ZAMOWIENIA_KEY_ADRES_KONTRAH + " "
			+ ZAMOWIENIA_ADRES_KONTRAH_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NAZWA_KONTRAH + " " + ZAMOWIENIA_NAZWA_KONTRAH_OPTIONS
			+ ", " + ZAMOWIENIA_KEY_UWAGI + " " + ZAMOWIENIA_UWAGI_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_KOMUNIKAT + " " + ZAMOWIENIA_KOMUNIKAT_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ID + " " + ZAMOWIENIA_ID_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NR_UPPER + " " + ZAMOWIENIA_NR_UPPER_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_SYMBOL_KONTRAH_UPPER + " " + ZAMOWIENIA_SYMBOL_KONTRAH_UPPER_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_ADRES_KONTRAH_UPPER + " " + ZAMOWIENIA_ADRES_KONTRAH_UPPER_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_NAZWA_KONTRAH_UPPER + " " + ZAMOWIENIA_NAZWA_KONTRAH_UPPER_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_UWAGI_UPPER + " " + ZAMOWIENIA_UWAGI_UPPER_OPTIONS + ", "
			+ ZAMOWIENIA_KEY_KOMUNIKAT_UPPER + " " + ZAMOWIENIA_KOMUNIKAT_UPPER_OPTIONS
			+ ");";

	/**
	 * IF EXISTS lets the table be dropped safely even when it was never created.
	 */
	public static final String DROP_ZAMOWIENIA_TABLE = "DROP TABLE IF EXISTS "
			+ DB_ZAMOWIENIA_TABLE;
}
