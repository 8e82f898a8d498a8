/*
 * Defines the SQLite table Zamowienia_poz for order-line rows and moves rows between it and
 * BistromoZamowieniePozModel objects. String constants give each column's name and SQL type, and
 * the CREATE and DROP statements are built from them. A second set of int constants gives each
 * column's position in that CREATE order, and the read path uses those positions to pull values
 * out of a cursor. Insert and delete use the adapter passed to the constructor, so it must already
 * be open; the read by order id opens and closes a temporary adapter when none was given. Four
 * text columns are stored twice: once as given and once in upper case.
 */
package pl.tellavel.bistromo.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.model.BistromoZamowieniePozModel;

/**
 * The unqualified ZAMOWIENIA_POZ_COLUMNS used in the query is not declared here, so it comes from
 * the implemented interface.
 */
public class BistromoZamowieniaPozTable implements BistromoStaleInterface 
{
	/**
	 * Column names; a new column needs a name here, a type below, a clause in the CREATE string,
	 * an index constant, a put in the insert and an argument in the read.
	 */
	public final static String ZAMOWIENIA_POZ_KEY_SYMBOL_TOW = "symbol_tow", ZAMOWIENIA_POZ_KEY_ILOSC = "ilosc", ZAMOWIENIA_POZ_KEY_ID = "_id";
	public final static String ZAMOWIENIA_POZ_KEY_ILOSC_KUCHNIA = "ilosc_kuchnia", ZAMOWIENIA_POZ_KEY_CENA_B = "cena_b", ZAMOWIENIA_POZ_KEY_NR_CENY = "nr_ceny";
	public final static String ZAMOWIENIA_POZ_KEY_STATUS = "status", ZAMOWIENIA_POZ_KEY_UWAGI = "uwagi", ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU = "nazwa_towaru";
	public final static String ZAMOWIENIA_POZ_KEY_J_MIARY = "j_miary", ZAMOWIENIA_POZ_KEY_NR_VAT = "nr_vat", ZAMOWIENIA_POZ_KEY_NR_DANIA = "nr_dania";
	public final static String ZAMOWIENIA_POZ_KEY_VAT = "vat", ZAMOWIENIA_POZ_KEY_NR_TOWARU = "nr_tow", ZAMOWIENIA_POZ_KEY_NR_TOWARU_ZESTAW = "nr_tow_zestaw";
	public final static String ZAMOWIENIA_POZ_KEY_ID_TOW_ZEW = "id_tow_zew", ZAMOWIENIA_POZ_KEY_FLAGI = "flagi";
	public final static String ZAMOWIENIA_POZ_KEY_DRUKARKI_KUCH = "drukarki_kuchenne", ZAMOWIENIA_POZ_KEY_ID_GRUPY_ZEW = "id_grupy_zew", ZAMOWIENIA_POZ_KEY_OPCJE_SKL = "opcje_skl";
	public final static String ZAMOWIENIA_POZ_KEY_TYP = "typ", ZAMOWIENIA_POZ_KEY_ZAM_ID = "zam_id", ZAMOWIENIA_POZ_KEY_ZAM_ID_ZEW = "zam_id_zew";
	public final static String ZAMOWIENIA_POZ_KEY_SYMBOL_TOWARU_UPPER = "symbol_tow_upper", ZAMOWIENIA_POZ_KEY_UWAGI_UPPER = "uwagi_upper";
	public final static String ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU_UPPER = "nazwa_towaru_upper", ZAMOWIENIA_POZ_KEY_J_MIARY_UPPER = "j_miary_upper";
	/**
	 * SQL type clauses, one per column; only _id carries a constraint, so SQLite assigns it and
	 * the insert never sets it.
	 */
	public final static String ZAMOWIENIA_POZ_SYMBOL_TOW_OPTIONS = "TEXT", ZAMOWIENIA_POZ_ILOSC_OPTIONS = "DOUBLE", ZAMOWIENIA_POZ_ID_OPTIONS = "INTEGER PRIMARY KEY AUTOINCREMENT";
	public final static String ZAMOWIENIA_POZ_ILOSC_KUCHNIA_OPTIONS = "DOUBLE", ZAMOWIENIA_POZ_CENA_B_OPTIONS = "DOUBLE", ZAMOWIENIA_POZ_NR_CENY_OPTIONS = "INTEGER";
	public final static String ZAMOWIENIA_POZ_STATUS_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_UWAGI_OPTIONS = "TEXT", ZAMOWIENIA_POZ_NAZWA_TOWARU_OPTIONS = "TEXT";
	public final static String ZAMOWIENIA_POZ_J_MIARY_OPTIONS = "TEXT", ZAMOWIENIA_POZ_NR_VAT_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_NR_DANIA_OPTIONS = "INTEGER";
	public final static String ZAMOWIENIA_POZ_VAT_OPTIONS = "DOUBLE", ZAMOWIENIA_POZ_NR_TOWARU_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_NR_TOWARU_ZESTAW_OPTIONS = "INTEGER";
	public final static String ZAMOWIENIA_POZ_ID_TOW_ZEW_OPTIONS = "TEXT", ZAMOWIENIA_POZ_FLAGI_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_DRUKARKI_KUCH_OPTIONS = "INTEGER";
	public final static String ZAMOWIENIA_POZ_ID_GRUPY_ZEW_OPTIONS = "TEXT", ZAMOWIENIA_POZ_OPCJE_SKL_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_TYP_OPTIONS = "INTEGER", ZAMOWIENIA_POZ_ZAM_ID_OPTIONS = "INTEGER";
	public final static String ZAMOWIENIA_POZ_ZAM_ID_ZEW_OPTIONS = "TEXT", ZAMOWIENIA_POZ_SYMBOL_TOW_UPPER_OPTIONS = "TEXT", ZAMOWIENIA_POZ_UWAGI_UPPER_OPTIONS = "TEXT";
	public final static String ZAMOWIENIA_POZ_NAZWA_TOWARU_UPPER_OPTIONS = "TEXT", ZAMOWIENIA_POZ_J_MIARY_UPPER_OPTIONS = "TEXT";
	/**
	 * The DROP statement spells the table name literally instead of using DB_ZAMOWIENIA_POZ_TABLE,
	 * so a rename must change both.
	 */
	public final static String DB_ZAMOWIENIA_POZ_TABLE = "Zamowienia_poz", DROP_ZAMOWIENIA_POZ_TABLE = "DROP TABLE IF EXISTS Zamowienia_poz";
	/**
	 * Column order in this string decides each column's position, and the index constants below
	 * are written against it: symbol_tow is 0, typ is 19, _id is 20, zam_id is 21 and
	 * j_miary_upper is 26.
	 */
	public final static String DB_CREATE_ZAMOWIENIA_POZ_TABLE = "CREATE TABLE " + DB_ZAMOWIENIA_POZ_TABLE + "( " 
																		 + ZAMOWIENIA_POZ_KEY_SYMBOL_TOW + " " + ZAMOWIENIA_POZ_SYMBOL_TOW_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_ILOSC + " " + ZAMOWIENIA_POZ_ILOSC_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_ILOSC_KUCHNIA + " " + ZAMOWIENIA_POZ_ILOSC_KUCHNIA_OPTIONS
																		 + ", " + ZAMOWIENIA_POZ_KEY_CENA_B + " " + ZAMOWIENIA_POZ_CENA_B_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NR_CENY + " " + ZAMOWIENIA_POZ_NR_CENY_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_STATUS + " " + ZAMOWIENIA_POZ_STATUS_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_UWAGI + " " + ZAMOWIENIA_POZ_UWAGI_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU + " " + ZAMOWIENIA_POZ_NAZWA_TOWARU_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_J_MIARY + " " + ZAMOWIENIA_POZ_J_MIARY_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NR_VAT + " " + ZAMOWIENIA_POZ_NR_VAT_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_VAT + " " + ZAMOWIENIA_POZ_VAT_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NR_DANIA + " " + ZAMOWIENIA_POZ_NR_DANIA_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NR_TOWARU+ " " + ZAMOWIENIA_POZ_NR_TOWARU_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_NR_TOWARU_ZESTAW + " " + ZAMOWIENIA_POZ_NR_TOWARU_ZESTAW_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_ID_TOW_ZEW + " " + ZAMOWIENIA_POZ_ID_TOW_ZEW_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_FLAGI + " " + ZAMOWIENIA_POZ_FLAGI_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_DRUKARKI_KUCH + " " + ZAMOWIENIA_POZ_DRUKARKI_KUCH_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_ID_GRUPY_ZEW + " " + ZAMOWIENIA_POZ_ID_GRUPY_ZEW_OPTIONS
																		 + ", " + ZAMOWIENIA_POZ_KEY_OPCJE_SKL + " " + ZAMOWIENIA_POZ_OPCJE_SKL_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_TYP + " " + ZAMOWIENIA_POZ_TYP_OPTIONS 
																		 + ", " + ZAMOWIENIA_POZ_KEY_ID + " " + ZAMOWIENIA_POZ_ID_OPTIONS
																		 + ", " + ZAMOWIENIA_POZ_KEY_ZAM_ID + " " + ZAMOWIENIA_POZ_ZAM_ID_OPTIONS
						 								 				 + ", " + ZAMOWIENIA_POZ_KEY_ZAM_ID_ZEW + " " + ZAMOWIENIA_POZ_ZAM_ID_ZEW_OPTIONS
						 								 				 + ", " + ZAMOWIENIA_POZ_KEY_SYMBOL_TOWARU_UPPER + " " + ZAMOWIENIA_POZ_SYMBOL_TOW_UPPER_OPTIONS 
						 								 				 + ", " + ZAMOWIENIA_POZ_KEY_UWAGI_UPPER + " " + ZAMOWIENIA_POZ_UWAGI_UPPER_OPTIONS 
						 								 				 + ", " + ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU_UPPER + " " + ZAMOWIENIA_POZ_NAZWA_TOWARU_UPPER_OPTIONS 
						 								 				 + ", " + ZAMOWIENIA_POZ_KEY_J_MIARY_UPPER + " " + ZAMOWIENIA_POZ_J_MIARY_UPPER_OPTIONS 
						 								 				 + ");";
	/**
	 * These are positions within the cursor's projection, not within the table. They hold only
	 * while ZAMOWIENIA_POZ_COLUMNS lists all 27 columns in the same order as the CREATE string.
	 */
	public final static int ZAMOWIENIA_POZ_SYMBOL_TOW_COLUMN = 0, ZAMOWIENIA_POZ_ILOSC_COLUMN = 1, ZAMOWIENIA_POZ_ID_COLUMN = 20, ZAMOWIENIA_POZ_ZAM_ID_COLUMN = 21;
	public final static int ZAMOWIENIA_POZ_ILOSC_KUCHNIA_COLUMN = 2, ZAMOWIENIA_POZ_CENA_B_COLUMN = 3, ZAMOWIENIA_POZ_NR_CENY_COLUMN = 4, ZAMOWIENIA_POZ_ZAM_ID_ZEW_COLUMN = 22;
	public final static int ZAMOWIENIA_POZ_STATUS_COLUMN = 5, ZAMOWIENIA_POZ_UWAGI_COLUMN = 6, ZAMOWIENIA_POZ_NAZWA_TOWARU_COLUMN = 7, ZAMOWIENIA_POZ_SYMBOL_TOW_UPPER_COLUMN = 23;
	public final static int ZAMOWIENIA_POZ_J_MIARY_COLUMN = 8, ZAMOWIENIA_POZ_NR_VAT_COLUMN = 9, ZAMOWIENIA_POZ_NR_DANIA_COLUMN = 11, ZAMOWIENIA_POZ_UWAGI_UPPER_COLUMN = 24;
	public final static int ZAMOWIENIA_POZ_VAT_COLUMN = 10, ZAMOWIENIA_POZ_NR_TOWARU_COLUMN = 12, ZAMOWIENIA_POZ_NR_TOWARU_ZESTAW_COLUMN = 13, ZAMOWIENIA_POZ_NAZWA_TOWARU_UPPER_COLUMN = 25;
	public final static int ZAMOWIENIA_POZ_ID_TOW_ZEW_COLUMN = 14, ZAMOWIENIA_POZ_FLAGI_COLUMN = 15, ZAMOWIENIA_POZ_J_MIARY_UPPER_COLUMN = 26, ZAMOWIENIA_POZ_DRUKARKI_KUCH_COLUMN = 16;
	public final static int ZAMOWIENIA_POZ_ID_GRUPY_ZEW_COLUMN = 17, ZAMOWIENIA_POZ_OPCJE_SKL_COLUMN = 18, ZAMOWIENIA_POZ_TYP_COLUMN = 19;
	
	/**
	 * May be null; then only getPozycjeZamowienia works, because the delete and the insert
	 * dereference it directly.
	 */
	BistromoDBAdapter 	m_dbAdapter = null;
	/**
	 * Used only to build the temporary adapter in getPozycjeZamowienia.
	 */
	Context 			m_context = null;
	
	/**
	 * Both arguments are kept as given; passing a null adapter requires a non-null context so the
	 * read path can open its own connection.
	 */
	public BistromoZamowieniaPozTable(BistromoDBAdapter dbAdapter, Context context)
	{
		this.m_dbAdapter = dbAdapter;
		this.m_context = context;
	}
	
    /**
     * Removes every row of the table and reports true only if at least one row was deleted, so an
     * already empty table gives false.
     */
    public boolean deleteAllZamowieniaPoz() 
	{
		// A null where clause makes SQLite delete all rows, and delete returns the number removed.
		return ((m_dbAdapter.m_db.delete(DB_ZAMOWIENIA_POZ_TABLE, null, null) > 0));
	}
	
	/**
	 * Writes one model as a new row and returns the SQLite insert result, which is the new _id, or
	 * -1 when the insert fails.
	 */
	public long insertZamowieniePoz(BistromoZamowieniePozModel poz)
	{
		// _id is left out so AUTOINCREMENT supplies it; every other one of the 26 columns is
		// filled from the model.
		ContentValues newValues = new ContentValues();
		newValues.put(ZAMOWIENIA_POZ_KEY_SYMBOL_TOW, poz.getSymbolTow());
		newValues.put(ZAMOWIENIA_POZ_KEY_ILOSC, poz.getIlosc());
		newValues.put(ZAMOWIENIA_POZ_KEY_ILOSC_KUCHNIA, poz.getIloscKuchnia());
		newValues.put(ZAMOWIENIA_POZ_KEY_CENA_B, poz.getCenaB());
		newValues.put(ZAMOWIENIA_POZ_KEY_NR_CENY, poz.getNrCeny());
		newValues.put(ZAMOWIENIA_POZ_KEY_STATUS, poz.getStatus());
		newValues.put(ZAMOWIENIA_POZ_KEY_UWAGI, poz.getUwagi());
		newValues.put(ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU, poz.getNazwaTow());
		newValues.put(ZAMOWIENIA_POZ_KEY_J_MIARY, poz.getJMiary());
		newValues.put(ZAMOWIENIA_POZ_KEY_NR_VAT, poz.getNrVat());
		newValues.put(ZAMOWIENIA_POZ_KEY_VAT, poz.getVat());
		newValues.put(ZAMOWIENIA_POZ_KEY_NR_DANIA, poz.getNrDania());
		newValues.put(ZAMOWIENIA_POZ_KEY_NR_TOWARU, poz.getNrTow());
		newValues.put(ZAMOWIENIA_POZ_KEY_NR_TOWARU_ZESTAW, poz.getNrTowZestaw());
		newValues.put(ZAMOWIENIA_POZ_KEY_ID_TOW_ZEW, poz.getIdTowZew());
		newValues.put(ZAMOWIENIA_POZ_KEY_FLAGI, poz.getFlagi());
		newValues.put(ZAMOWIENIA_POZ_KEY_DRUKARKI_KUCH, poz.getDrukKuch());
		newValues.put(ZAMOWIENIA_POZ_KEY_ID_GRUPY_ZEW, poz.getIdGrupyZew());
		newValues.put(ZAMOWIENIA_POZ_KEY_OPCJE_SKL, poz.getOpcjeSkl());
		newValues.put(ZAMOWIENIA_POZ_KEY_TYP, poz.getTyp());
		newValues.put(ZAMOWIENIA_POZ_KEY_ZAM_ID, poz.getIdZam());
    	newValues.put(ZAMOWIENIA_POZ_KEY_ZAM_ID_ZEW, poz.getIdZamZew());
		// toUpperCase throws on a null value, so symbol, remarks, name and unit must all be
		// non-null before inserting. It also follows the device's default locale, so the stored
		// upper-case copy can differ between locales.
		newValues.put(ZAMOWIENIA_POZ_KEY_SYMBOL_TOWARU_UPPER, poz.getSymbolTow().toUpperCase());
		newValues.put(ZAMOWIENIA_POZ_KEY_UWAGI_UPPER, poz.getUwagi().toUpperCase());
		newValues.put(ZAMOWIENIA_POZ_KEY_NAZWA_TOWARU_UPPER, poz.getNazwaTow().toUpperCase());
		newValues.put(ZAMOWIENIA_POZ_KEY_J_MIARY_UPPER, poz.getJMiary().toUpperCase());

		// Runs on the adapter's open handle m_db; the field must already be non-null here, because
		// only the read path opens a temporary adapter.
		return m_dbAdapter.m_db.insert(DB_ZAMOWIENIA_POZ_TABLE, null, newValues);
	}		
    
    /**
     * Returns every row whose zam_id equals idZam, in the order SQLite yields them. It returns an
     * empty list, never null, when nothing matches.
     */
    public ArrayList<BistromoZamowieniePozModel> getPozycjeZamowienia(long idZam)
    {
    	// The id is written as a quoted literal, for example 42 becomes zam_id='42'. The column
    	// has INTEGER affinity, so SQLite converts the text to 42 before comparing.
    	String SELECT = ZAMOWIENIA_POZ_KEY_ZAM_ID + "='" + String.valueOf(idZam) + "'";
    	ArrayList<BistromoZamowieniePozModel> lista = new ArrayList<BistromoZamowieniePozModel>();

    	// Records whether this call opened the adapter itself, so that only such a connection is
    	// closed at the end.
    	boolean zamknijBaze = false;
		
		// without a supplied adapter, open a temporary connection and close it afterwards
		if (m_dbAdapter == null)
		{
			zamknijBaze = true;
			m_dbAdapter = new BistromoDBAdapter(this.m_context);
			m_dbAdapter.open();
		}
    	
    	// No ordering or limit is given; all matching rows are read into memory.
    	Cursor cursor = m_dbAdapter.m_db.query(DB_ZAMOWIENIA_POZ_TABLE, ZAMOWIENIA_POZ_COLUMNS, SELECT, null, null, null, null);
    	// moveToFirst is false on an empty result, which skips the loop and leaves the list empty.
    	if (cursor.moveToFirst()) 
    	{
    		// Stops once moveToNext has moved past the last row.
    		while (cursor.isAfterLast() == false)
    		{
    			// The 27 cursor values are passed in the model constructor's parameter order,
    			// which matches the column order of the CREATE string. Each getter must match the
    			// column's SQL type: getDouble for DOUBLE columns, getInt or getLong for INTEGER
    			// columns and getString for TEXT columns.
    			BistromoZamowieniePozModel poz = new BistromoZamowieniePozModel(cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_SYMBOL_TOW_COLUMN), cursor.getDouble(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ILOSC_COLUMN), 
																			    cursor.getDouble(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ILOSC_KUCHNIA_COLUMN), cursor.getDouble(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_CENA_B_COLUMN), 
																			    cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NR_CENY_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_STATUS_COLUMN), 
																			    cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_UWAGI_COLUMN), cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NAZWA_TOWARU_COLUMN), 
																			    cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_J_MIARY_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NR_VAT_COLUMN), 
																			    cursor.getDouble(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_VAT_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NR_DANIA_COLUMN), 
																			    cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NR_TOWARU_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NR_TOWARU_ZESTAW_COLUMN), 
																			    cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ID_TOW_ZEW_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_FLAGI_COLUMN), 
																				cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_DRUKARKI_KUCH_COLUMN), cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ID_GRUPY_ZEW_COLUMN), 
																				cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_OPCJE_SKL_COLUMN), cursor.getInt(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_TYP_COLUMN), 
																				cursor.getLong(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ID_COLUMN), cursor.getLong(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ZAM_ID_COLUMN),
																				cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_ZAM_ID_ZEW_COLUMN), cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_SYMBOL_TOW_UPPER_COLUMN),
																				cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_UWAGI_UPPER_COLUMN), cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_NAZWA_TOWARU_UPPER_COLUMN),
																				cursor.getString(BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_J_MIARY_UPPER_COLUMN));
    			lista.add(poz);
    			// Without this advance the loop would never reach the after-last position.
    			cursor.moveToNext();
    		}
    	}
		// The cursor is closed before any temporary connection is closed below.
		cursor.close();
		// A caller-supplied adapter is left open; only an adapter opened above is shut.
		if (zamknijBaze)
		{
			m_dbAdapter.m_db.close();
			m_dbAdapter.close();
			// Resetting the field makes the next call open a new temporary connection instead of
			// reusing a closed one.
			m_dbAdapter = null;
		}            
        return lista;    	
    }
}
