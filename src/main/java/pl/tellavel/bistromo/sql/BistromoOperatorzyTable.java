/*
 * Stores restaurant operators in an SQLite table and converts rows into BistromoOperatorModel
 * objects. The static constants give the table's column names, SQL types and cursor positions; the
 * create statement is built from them. The instance methods work through the shared m_dbAdapter
 * database handle. WczytajOperatorowDoBazy deletes every row, fills the table again from a
 * delimited text file using the static parser state in BistromoZmienneGlobalne, reports progress
 * through a Handler and deletes the file at the end.
 */
package pl.tellavel.bistromo.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoException;
import pl.tellavel.bistromo.model.BistromoOperatorModel;

public class BistromoOperatorzyTable implements BistromoStaleInterface {
	
	/**
	 * Used to open and name the import file, to read the progress string resource, and to open a
	 * temporary adapter when m_dbAdapter is null.
	 */
	Context m_context; 

// *****************************************************************************
// _ST_ definicja tabeli Operatorzy_ST_
// *****************************************************************************
	public static final String DB_OPERATORZY_TABLE 				= "Operatorzy";
	
	/**
	 * The _id column comes last in the create statement, so its cursor index is 9 while the data
	 * columns take indices 0 to 8.
	 */
	public static final String OPERATORZY_KEY_ID				= "_id";
	public static final String OPERATORZY_ID_OPTIONS			= "INTEGER PRIMARY KEY AUTOINCREMENT"; 
	/**
	 * The *_COLUMN indices are positions in cursors queried with OPERATORZY_COLUMNS, so they must
	 * follow that array's order and not this declaration order.
	 */
	public static final int	   OPERATORZY_ID_COLUMN				= 9;
																
	public static final String OPERATORZY_KEY_NR				= "nr_operatora";
	public static final String OPERATORZY_NR_OPTIONS			= "INTEGER";
	public static final int    OPERATORZY_NR_COLUMN				= 0;
																
	public static final String OPERATORZY_KEY_NAZWA				= "nazwa_operatora";
	public static final String OPERATORZY_NAZWA_OPTIONS			= "TEXT";
	public static final int    OPERATORZY_NAZWA_COLUMN			= 1;
																
	public static final String OPERATORZY_KEY_TYP				= "typ_operatora";
	public static final String OPERATORZY_TYP_OPTIONS			= "INTEGER";
	public static final int    OPERATORZY_TYP_COLUMN			= 2;
														
	public static final String OPERATORZY_KEY_POZIOM			= "poziom_cenowy";
	public static final String OPERATORZY_POZIOM_OPTIONS		= "INTEGER";
	public static final int    OPERATORZY_POZIOM_COLUMN			= 3;
														
	public static final String OPERATORZY_KEY_RABAT				= "rabat_procentowy";
	public static final String OPERATORZY_RABAT_OPTIONS			= "DOUBLE";
	public static final int    OPERATORZY_RABAT_COLUMN			= 4;
														
	public static final String OPERATORZY_KEY_UPRAWNIENIA2		= "uprawnienia_2";
	public static final String OPERATORZY_UPRAWNIENIA2_OPTIONS	= "INTEGER";
	public static final int    OPERATORZY_UPRAWNIENIA2_COLUMN	= 5;
																
	public static final String OPERATORZY_KEY_UPRAWNIENIA3		= "uprawnienia_3";
	public static final String OPERATORZY_UPRAWNIENIA3_OPTIONS	= "INTEGER";
	public static final int    OPERATORZY_UPRAWNIENIA3_COLUMN	= 6;
																
	public static final String OPERATORZY_KEY_UPRAWNIENIA4		= "uprawnienia_4";	
	public static final String OPERATORZY_UPRAWNIENIA4_OPTIONS	= "INTEGER";
	public static final int    OPERATORZY_UPRAWNIENIA4_COLUMN	= 7;
																
	public static final String OPERATORZY_KEY_PIN				= "pin";
	public static final String OPERATORZY_PIN_OPTIONS			= "TEXT";
	public static final int    OPERATORZY_PIN_COLUMN			= 8;
	
	/**
	 * Lets the table be dropped and then created again from DB_CREATE_OPERATORZY_TABLE.
	 */
	public static final String DROP_OPERATORZY_TABLE 			= "DROP TABLE IF EXISTS " + DB_OPERATORZY_TABLE;
	
	/**
	 * Puts nine data columns and then an autoincrement _id key, so SQLite assigns the _id values
	 * on insert.
	 */
	public static final String DB_CREATE_OPERATORZY_TABLE =
		"CREATE TABLE " + DB_OPERATORZY_TABLE + "( " +
		OPERATORZY_KEY_NR + " " + OPERATORZY_NR_OPTIONS + ", " +
		OPERATORZY_KEY_NAZWA + " " + OPERATORZY_NAZWA_OPTIONS + ", " +
		OPERATORZY_KEY_TYP + " " + OPERATORZY_TYP_OPTIONS + ", " +
		OPERATORZY_KEY_POZIOM + " " + OPERATORZY_POZIOM_OPTIONS + ", " +
		OPERATORZY_KEY_RABAT + " " + OPERATORZY_RABAT_OPTIONS + ", " +
		OPERATORZY_KEY_UPRAWNIENIA2 + " " + OPERATORZY_UPRAWNIENIA2_OPTIONS + ", " +
		OPERATORZY_KEY_UPRAWNIENIA3 + " " + OPERATORZY_UPRAWNIENIA3_OPTIONS + ", " +
		OPERATORZY_KEY_UPRAWNIENIA4 + " " + OPERATORZY_UPRAWNIENIA4_OPTIONS + ", " +
		OPERATORZY_KEY_PIN + " " + OPERATORZY_PIN_OPTIONS + ", " +
		OPERATORZY_KEY_ID + " " + OPERATORZY_ID_OPTIONS +
		");"; 	

// *****************************************************************************
// dane
// *****************************************************************************
	BistromoDBAdapter m_dbAdapter;
			
    
	/**
	 * dbAdapter may be null; only getOperatorzy handles that case, and every other method reads
	 * m_dbAdapter.m_db directly.
	 */
	public BistromoOperatorzyTable(BistromoDBAdapter dbAdapter, Context ctx) {
		m_dbAdapter = dbAdapter;
		m_context = ctx;
	}	
   

// *****************************************************************************
// _ST_ operacje bazodanowe _ST_     
// *****************************************************************************
	public long insertOperator(String nr, String nazwa, String typ, String poziom, String rabat,
			String uprawnienia2, String uprawnienia3, String uprawnienia4, String pin) {  
		// Every value is passed as text; SQLite's column affinity stores numeric-looking text in
		// the INTEGER and DOUBLE columns as numbers.
		ContentValues newValues = new ContentValues();
		newValues.put(OPERATORZY_KEY_NR, nr);
		newValues.put(OPERATORZY_KEY_NAZWA, nazwa);
		newValues.put(OPERATORZY_KEY_TYP, typ);
		newValues.put(OPERATORZY_KEY_POZIOM, poziom);
		newValues.put(OPERATORZY_KEY_RABAT, rabat);
		newValues.put(OPERATORZY_KEY_UPRAWNIENIA2, uprawnienia2);
		newValues.put(OPERATORZY_KEY_UPRAWNIENIA3, uprawnienia3);
		newValues.put(OPERATORZY_KEY_UPRAWNIENIA4, uprawnienia4);
		newValues.put(OPERATORZY_KEY_PIN, pin);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and the import checks
		// for that -1.
		return m_dbAdapter.m_db.insert(DB_OPERATORZY_TABLE, null, newValues);
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getOperatorzyCursor() throws SQLException {
		return m_dbAdapter.m_db.query(DB_OPERATORZY_TABLE, OPERATORZY_COLUMNS,
				null, null, null, null, null);
	}
   
    public ArrayList<BistromoOperatorModel> getOperatorzy() throws SQLException {
    	// Set to 1 when this call opens its own adapter, so that only that adapter is closed at
    	// the end.
    	int zamknijBaze = 0;
    	ArrayList<BistromoOperatorModel> lista= new ArrayList<BistromoOperatorModel>();
        // With no adapter, a temporary one is opened for this query and m_dbAdapter is set back to
        // null afterwards, so the object returns to the state it had before the call.
        if (m_dbAdapter == null) {
        	zamknijBaze = 1;
        	m_dbAdapter = new BistromoDBAdapter(m_context);
        	m_dbAdapter.open();
        }    	
    	Cursor cursor = m_dbAdapter.m_db.query(DB_OPERATORZY_TABLE, OPERATORZY_COLUMNS,  
    			null, null, null, null, null);
    	// An empty table makes moveToFirst false, and an empty list is returned.
    	if (cursor.moveToFirst()  )  {
    		while (cursor.isAfterLast() == false) {
    			BistromoOperatorModel poz = new BistromoOperatorModel(cursor.getInt(OPERATORZY_NR_COLUMN),
    															 cursor.getString(OPERATORZY_NAZWA_COLUMN),
    															 cursor.getInt(OPERATORZY_TYP_COLUMN),
    															 cursor.getInt(OPERATORZY_POZIOM_COLUMN),
    															 cursor.getDouble(OPERATORZY_RABAT_COLUMN),
    															 cursor.getInt(OPERATORZY_UPRAWNIENIA2_COLUMN),
    															 cursor.getInt(OPERATORZY_UPRAWNIENIA3_COLUMN),
    															 cursor.getInt(OPERATORZY_UPRAWNIENIA4_COLUMN),
    															 cursor.getString(OPERATORZY_PIN_COLUMN),
    															 cursor.getLong(OPERATORZY_ID_COLUMN));
    			lista.add(poz);
    			cursor.moveToNext();
    		}
    	}
    	// Closed before any temporary adapter is closed, so the cursor does not outlive its
    	// database.
    	cursor.close();
        if (zamknijBaze != 0) {
        	m_dbAdapter.m_db.close();
        	m_dbAdapter.close();
        	m_dbAdapter = null;
        }
    	return lista;
    }
   
    public BistromoOperatorModel getOperator(long id) {
        // The id is a long concatenated into the WHERE clause, for example _id=42.
        String where = OPERATORZY_KEY_ID + "=" + id;
    	Cursor cursor = m_dbAdapter.m_db.query(DB_OPERATORZY_TABLE, OPERATORZY_COLUMNS,  
    										 where, null, null, null, null);
    	BistromoOperatorModel operator = null;
    	// No match leaves operator null, so callers must expect null for an unknown id.
    	if (cursor != null && cursor.moveToFirst()) {
 			int nr =  cursor.getInt(OPERATORZY_NR_COLUMN);
			String nazwa =  cursor.getString(OPERATORZY_NAZWA_COLUMN);
			int typ =  cursor.getInt(OPERATORZY_TYP_COLUMN);
			int poziomCenowy =  cursor.getInt(OPERATORZY_POZIOM_COLUMN);
			double rabatProcentowy =  cursor.getDouble(OPERATORZY_RABAT_COLUMN);
			int uprawnienia2 =  cursor.getInt(OPERATORZY_UPRAWNIENIA2_COLUMN);
			int uprawnienia3 =  cursor.getInt(OPERATORZY_UPRAWNIENIA3_COLUMN);
			int uprawnienia4 =  cursor.getInt(OPERATORZY_UPRAWNIENIA4_COLUMN);
			String pin =  cursor.getString(OPERATORZY_PIN_COLUMN);
			long _id = cursor.getLong(OPERATORZY_ID_COLUMN);

			operator= new  BistromoOperatorModel( nr, nazwa, typ, poziomCenowy, rabatProcentowy, uprawnienia2, uprawnienia3, 
					uprawnienia4, pin, _id);
    	}  		
    	if (cursor != null)
    		cursor.close();
    	return operator;
    }
   
    /**
     * Returns false when the table was already empty, because no rows were deleted.
     */
    public boolean deleteAllOperatorzy() {
      return m_dbAdapter.m_db.delete(DB_OPERATORZY_TABLE, null, null) > 0;
    }   

    /**
     * Returns true with the table unchanged when the file has no lines. Otherwise it replaces all
     * rows with the file's contents and deletes the file whatever the outcome.
     */
    public boolean WczytajOperatorowDoBazy(BistromoDBAdapter dbAdapter, Handler handler) throws IOException, BistromoException {
    	String nazwaPliku = BistromoZmienneGlobalne.dajNazwePlikuOperatorow(m_context);	
    	int liczbaLini, linia = 0;
    	boolean ret = true;
    	// Counted in advance so that the progress text can show a total, for example 3 z 10.
    	liczbaLini = BistromoZmienneGlobalne.countFileLines(nazwaPliku, m_context);
    	if (liczbaLini == 0) {
    		ret = true;
    	}
    	else {
	        InputStream inputStream = m_context.openFileInput(nazwaPliku);
			// The file is decoded as Cp1250, so text fields keep that code page's characters.
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "Cp1250");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);		
			// These buffers are reused for every line and are cleared after each insert.
			StringBuffer nr = new StringBuffer(), nazwa = new StringBuffer(), typ = new StringBuffer(), poziom = new StringBuffer(), rabat = new StringBuffer(), uprawnienia2 = new StringBuffer(),
						uprawnienia3 = new StringBuffer(), uprawnienia4 = new StringBuffer(), pin = new StringBuffer();
			String textLine;
	        try {
	        	// Old rows are removed before parsing starts, so if a later insert fails the table
	        	// holds only the lines imported up to that point.
	        	deleteAllOperatorzy();
	            do {
	            	textLine = bufferedReader.readLine();
	            	// readLine returns null at end of file, and this break is the real exit from
	            	// the loop.
	            	if (textLine == null) break;
	            	// reset the parser position for the new line
	            	BistromoZmienneGlobalne.m_ind1 = 0; BistromoZmienneGlobalne.m_ind2 = 0;             	
	            	// Each call reads the next field from the position held in m_ind1 and m_ind2,
	            	// so these nine calls must stay in column order.
	            	nr.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	nazwa.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	typ.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	poziom.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	rabat.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	uprawnienia2.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	uprawnienia3.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	uprawnienia4.append(BistromoZmienneGlobalne.importDajElement(textLine));
	            	// The last field uses importDajOstatniElement, which takes the rest of the
	            	// line.
	            	pin.append(BistromoZmienneGlobalne.importDajOstatniElement(textLine));
	            	if (insertOperator(nr.toString(), nazwa.toString(), typ.toString(), poziom.toString(), rabat.toString(), uprawnienia2.toString(),
	            					   uprawnienia3.toString(), uprawnienia4.toString(), pin.toString()) == -1) return false;
	            	// Without this reset, append would join each line's fields onto the values
	            	// from the line before.
	            	nr.setLength(0); nazwa.setLength(0); typ.setLength(0); poziom.setLength(0); rabat.setLength(0); uprawnienia2.setLength(0); uprawnienia3.setLength(0);
	            	uprawnienia4.setLength(0); pin.setLength(0);
	        		linia++;
	        		// Sends one message per inserted line through the handler, numbered from 1.
	        		BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_operatorow) + 
	        				"(" + Integer.toString(linia) + " z " + Integer.toString(liczbaLini) + ")", handler);
	            } while (textLine != null);
	        }
	        finally { 
	        	// The reader is closed first and then the underlying streams.
	        	bufferedReader.close();
	        	inputStreamReader.close();
	        	inputStream.close();
				(new File(BistromoZmienneGlobalne.getPackageNameFiles() + nazwaPliku)).delete();	   	
	        }		
    	}	 
    	return ret;
    }

}
