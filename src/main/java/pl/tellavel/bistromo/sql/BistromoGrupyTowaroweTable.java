/*
 * Manages the SQLite table of product groups: its schema strings, single inserts, a bulk delete,
 * lookups and an import from a text file. Every query goes through m_dbAdapter.m_db, so the
 * adapter must already be open, except in getGrupaTowarowa, which opens and closes its own adapter
 * when the field is null. The import empties the table and inserts one row per file line, with an
 * upper-case copy of the name. It reports progress through a Handler and then deletes the file.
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

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoException;
import pl.tellavel.bistromo.model.BistromoGrupaTowarowaModel;

public class BistromoGrupyTowaroweTable implements BistromoStaleInterface
{
	BistromoDBAdapter m_dbAdapter;
	Context           m_context;
	
	
	///////////////////////////////////////////////////////
	// Stale
	///////////////////////////////////////////////////////

	// Stale bazy danych
	public static final String DB_GRUPY_TOW_TABLE       = "Grupy_towarowe";
	
	public static final String GRUPY_TOW_KEY_NAZWA       = "nazwa";
	/**
	 * These index constants follow the column order of the CREATE statement below, and
	 * getGrupaTowarowa reads cursor columns by them, so GRUPY_TOW_COLUMNS must list the columns in
	 * that same order.
	 */
	public static final int    GRUPY_TOW_NAZWA_COLUMN    = 0;
	public static final String GRUPY_TOW_NAZWA_OPTIONS   = "TEXT";
	public static final String GRUPY_TOW_KEY_ID_ZEW      = "id_zew";
	public static final int    GRUPY_TOW_ID_ZEW_COLUMN   = 1;
	public static final String GRUPY_TOW_ID_ZEW_OPTIONS  = "TEXT";
	public static final String GRUPY_TOW_KEY_ID          = "_id";                 // Uwaga: Musi byæ uzyte _id - nie id !
	public static final int    GRUPY_TOW_ID_COLUMN       = 2;
	/**
	 * AUTOINCREMENT stops SQLite from reusing ids, even after deleteAllGrupyTowarowe empties the
	 * table.
	 */
	public static final String GRUPY_TOW_ID_OPTIONS      = "INTEGER PRIMARY KEY AUTOINCREMENT";
	public static final String GRUPY_TOW_KEY_NAZWA_UPPER = "nazwa_upper";	
	public static final int    GRUPY_TOW_NAZWA_UPPER_COLUMN   = 3;
	public static final String GRUPY_TOW_NAZWA_UPPER_OPTIONS  = "TEXT";	
	
	// Przygotowanie stringów DB
	public static final String DB_CREATE_GRUPY_TOW_TABLE = "CREATE TABLE " + DB_GRUPY_TOW_TABLE + 
	"( "      + GRUPY_TOW_KEY_NAZWA       + " " + GRUPY_TOW_NAZWA_OPTIONS       + 
	", "      + GRUPY_TOW_KEY_ID_ZEW      + " " + GRUPY_TOW_ID_ZEW_OPTIONS      +
	", "      + GRUPY_TOW_KEY_ID          + " " + GRUPY_TOW_ID_OPTIONS          +
	", "      + GRUPY_TOW_KEY_NAZWA_UPPER + " " + GRUPY_TOW_NAZWA_UPPER_OPTIONS + ");";
	
	public static final String DROP_GRUPY_TOW_TABLE = "DROP TABLE IF EXISTS " + DB_GRUPY_TOW_TABLE;
	
	
	// Konstruktor
	public BistromoGrupyTowaroweTable (BistromoDBAdapter dbAdapter, Context context)	{
		m_dbAdapter = dbAdapter;
		m_context = context;
	}
	

	
	///////////////////////////////////////////////////////
	// Funkcje - modyfikacja DB
	///////////////////////////////////////////////////////

	 //---insert a product group into the database---
    public long insertGrupaTowarowa (String idZew, String nazwa)
    {
    	// Returns the new _id, or -1 when SQLite rejects the row; WczytajGrupyTowaroweDoBazy
    	// treats -1 as a failure.
    	ContentValues newValues = new ContentValues();
        
    	// Wype³nienie newValues
        newValues.put (GRUPY_TOW_KEY_NAZWA,       nazwa);
        newValues.put (GRUPY_TOW_KEY_ID_ZEW,      idZew);
        // toUpperCase uses the device's default locale, and a null name throws
        // NullPointerException here before any insert.
        newValues.put (GRUPY_TOW_KEY_NAZWA_UPPER, nazwa.toUpperCase());
        
        // Wstawianie do bazy danych
        return m_dbAdapter.m_db.insert(DB_GRUPY_TOW_TABLE, null, newValues);
    }
	
    
    //---deletes all product groups---
    public boolean deleteAllGrupyTowarowe()
    {
        // A null where clause removes every row; the result is false when no row was removed, for
        // example when the table was already empty.
        return m_dbAdapter.m_db.delete(DB_GRUPY_TOW_TABLE, null, null) > 0;
    }
    
    
    // Pobranie nazwy grupy towarowej
    public String getNazwaGrupyTow (String idZewGrupyTow)
    {
   	   String result;
       Cursor cursor;  
       
       // The id "0" returns "" without a query; any other id returns the stored name, or "???"
       // when no row matches. A null id throws here.
       if (idZewGrupyTow.compareTo("0") == 0)
       {
    	   result = "";   // Grupa towarów nie ma przypisanej grupy
       }
       else
       {   	   
	       String where = GRUPY_TOW_KEY_ID_ZEW + "=?";  
	       String[] grupyTowColumns = { GRUPY_TOW_KEY_NAZWA };
	       result = "???";   // Nie znaleziono
	               
	       // The id is bound as a parameter, not spliced into the SQL; if several rows share an
	       // external id, only the first row's name is used.
	       cursor = m_dbAdapter.m_db.query(DB_GRUPY_TOW_TABLE, grupyTowColumns, 
	    	                                where, new String[] { idZewGrupyTow }, null, null, null);
	       
	       if ((cursor != null) && cursor.moveToFirst()) 
	       {
	    	   result = cursor.getString (0);
	       }
	       if (cursor != null)
	    	   cursor.close();
       }
       
       return result;    	
    }        
    
    
  //Pobranie iloœci grup towarowych
    public int getIloscGrupTowarowych()
    {
       int ret = 0;
       // COUNT(*) always yields one row, so 0 is returned only when no cursor comes back.
       Cursor cursor = m_dbAdapter.m_db.rawQuery("SELECT COUNT(*) FROM " + DB_GRUPY_TOW_TABLE, null);
       
       if ((cursor != null) && cursor.moveToFirst()) 
       {
   		   ret = cursor.getInt(0);
       }
       if (cursor != null)
    	   cursor.close();
              
       return ret;
    }
    
  
    // Pobranie z pliku (zewn) grup towarowych
    public boolean WczytajGrupyTowaroweDoBazy (BistromoDBAdapter dbAdapter, Handler handler)  throws IOException, BistromoException
    {
    	boolean ret = true;
   	   
   	    String nazwaPliku = BistromoZmienneGlobalne.dajNazwePlikuGrupTowarowych(m_context);
   	    int liczbaLini = BistromoZmienneGlobalne.countFileLines(nazwaPliku, m_context);
   	    
   	    // With zero lines the method returns true without opening, clearing or deleting anything,
   	    // so the existing groups and the file stay as they are.
   	    if (liczbaLini == 0) 
   	    {
   		   ret = true;   // Pusty fragment wczytywanego pliku
   	    }
   	    else
   	    {
	   	    InputStream inputStream    = m_context.openFileInput (nazwaPliku);
	   	    // The file is decoded as Windows-1250; any other charset would garble non-ASCII
	   	    // letters in the names.
	   	    InputStreamReader inputStreamReader = new InputStreamReader (inputStream, "Cp1250");
	   	    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	   	    
	   	    StringBuffer nazwa = new StringBuffer();
	   	    StringBuffer nr = new StringBuffer();
	   	    String textLine;
	   	    int linia = 0;
	   	    
	   	    try
	   	    {	   	 	    	    
		   	    // Czyœci zawartoœæ tabeli grup towarowych
				deleteAllGrupyTowarowe();  
	   	    	   	    
	   	    	// The table is already empty here, so an insert failure or an exception leaves
	   	    	// only the lines read so far, and the file is still deleted in finally.
	   	    	do
	   	    	{
	   	    	   textLine = bufferedReader.readLine();
	   	    	   
	   	    	   if (textLine != null)
	   	    	   {	   	    		   	    		   
	    	        // Ustawienie indeksu na 0
		            BistromoZmienneGlobalne.m_ind1 = 0;
		            BistromoZmienneGlobalne.m_ind2 = 0;
		   	    		  
	   	    		// Both helpers read the same line after the global indices are zeroed; the
	   	    		// first element becomes the external id and the last element the name.
	   	    		nr.append (BistromoZmienneGlobalne.importDajElement (textLine));
	   	    		nazwa.append (BistromoZmienneGlobalne.importDajOstatniElement (textLine));
	   	    		
	   	    		// Wstawianie do bazy danych
	   	    		long wynik = insertGrupaTowarowa (nr.toString(), nazwa.toString());
	   	    		
	   	    	    if (wynik == -1)
	   	    	    {
	   	    	    	ret = false;
	   	    	    	break;
	   	    	    }	   	    		   	    		
	   	    		
	   	    		// The buffers are reused for every line, so they must be emptied here;
	   	    		// otherwise ids "1" and then "2" would build "12".
	   	    		nr.setLength(0);
	   	    		nazwa.setLength(0);
	   	    		
	   	    		linia++;
	   	    		// The progress text is the resource string followed by, for example, "(3 z
	   	    		// 10)" for the third of ten lines.
	   	    		BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_grup_towarowych)
	   	    		                               + "(" +  Integer.toString(linia) + " z " + Integer.toString(liczbaLini)+")", handler);
	   	    	   }    

	   	    	} while (textLine != null);   // do
	   	    }
	   	    finally 
	   	    {
		    	// Closing the BufferedReader also closes the streams it wraps, so the two closes
		    	// after it have nothing left to do.
		    	bufferedReader.close();
		    	inputStreamReader.close();
		    	inputStream.close();
		    	
		    	// Usuniecie pliku z plikow aplikacji
		    	File file = new File(BistromoZmienneGlobalne.getPackageNameFiles() + nazwaPliku);
		 	 	// The file is deleted on success, on an insert failure and when an exception
		 	 	// propagates, so a failed import cannot be repeated from the same file.
		 	 	file.delete();         // Kasuje plik
	   	    }
   	    }
    	
    	return ret;
    }
    
    
    //---retrieves all the product groups-----
    public Cursor getGrupyTowarowe() throws SQLException 
    {
        // id_zew is TEXT, so rows sort as strings and "10" comes before "9"; the caller owns the
        // returned cursor and must close it.
        return m_dbAdapter.m_db.query(DB_GRUPY_TOW_TABLE, GRUPY_TOW_COLUMNS, 
        		                      null, null, null, null, GRUPY_TOW_KEY_ID_ZEW + " ASC");                         
    }  
    
        
    
	// Dajê obiekt BistromoGrupaTowarowaModel z tabeli bazy danych
	public BistromoGrupaTowarowaModel getGrupaTowarowa (long id)
	{
       String where;      
       BistromoGrupaTowarowaModel grupaTowarowa = null;
              
       String nazwa;
       String idZew;
       String nazwaUpper;
       // Records whether this call opened the adapter; only such an adapter is closed, and the
       // field is then set back to null.
       boolean otwarlemBaze = false; 
       
       where = GRUPY_TOW_KEY_ID + "=" + id;
       
       // Otwieranie bazy danych
       if (m_dbAdapter == null)
       {
    	   m_dbAdapter = new BistromoDBAdapter (m_context);       	    
    	   m_dbAdapter.open();         
    	   otwarlemBaze = true;
       }
       
       // Pobranie z bazy danych
       Cursor cursor = m_dbAdapter.m_db.query(DB_GRUPY_TOW_TABLE, GRUPY_TOW_COLUMNS, 
    		                                  where, null, null, null, null);
       
       if ((cursor != null) && cursor.moveToFirst()) 
       {
    	   nazwa = cursor.getString (GRUPY_TOW_NAZWA_COLUMN);
    	   idZew = cursor.getString (GRUPY_TOW_ID_ZEW_COLUMN);
    	   nazwaUpper = cursor.getString (GRUPY_TOW_NAZWA_UPPER_COLUMN);
    	   
    	   // When no row has this _id, the method returns null.
    	   grupaTowarowa = new BistromoGrupaTowarowaModel (nazwa, idZew, id, nazwaUpper); 
       }
       if (cursor != null)
    	   cursor.close();
       
       // Zamykanie bazy danych
       if (otwarlemBaze == true)
       {       
           m_dbAdapter.close();
           m_dbAdapter = null;
       }
        
       return grupaTowarowa;	
	}	
	
}
