/*
 * Stores priced item rows in the SQLite table Produkty and reloads the whole table from an import
 * file. The CREATE statement and the *_COLUMN indexes describe one column order, and getProdukt
 * reads cursor values by those positions. WczytajProduktyDoBazy empties the table and parses each
 * line of a Cp1250 file with BistromoZmienneGlobalne's parser, whose static indexes it resets for
 * every line. It passes the pieces to insertProdukt, which also writes uppercase copies of symbol,
 * j_miary and nazwa. getTowary returns a cursor for one group or for all rows, and opens and
 * closes a database of its own when it has no adapter.
 */
package pl.tellavel.bistromo.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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
import pl.tellavel.bistromo.model.BistromoProduktModel;

public class BistromoProduktyTable implements BistromoStaleInterface{

	/**
	 * Used to open the import file, read progress strings and open a temporary adapter in
	 * getTowary.
	 */
	Context m_context;
	// Database fields
	public static final String DB_PRODUKTY_TABLE = "Produkty";
	public static final String PRODUKTY_KEY_ID_ZEW= "id_zew";
	public static final String PRODUKTY_ID_ZEW_OPTIONS= "TEXT";
	/**
	 * Positions in cursors built from PRODUKTY_COLUMNS, so they must follow that array's order and
	 * the CREATE order.
	 */
	public static final int PRODUKTY_ID_ZEW_COLUMN= 0;
	public static final String PRODUKTY_KEY_ID_ZEW_GRUPY= "id_zew_grupy";
	public static final String PRODUKTY_ID_ZEW_GRUPY_OPTIONS= "TEXT";
	public static final int PRODUKTY_ID_ZEW_GRUPY_COLUMN= 1;
	public static final String PRODUKTY_KEY_SYMBOL= "symbol";
	public static final String PRODUKTY_SYMBOL_OPTIONS= "TEXT";
	public static final int PRODUKTY_SYMBOL_COLUMN= 2;
	public static final String PRODUKTY_KEY_J_MIARY= "j_miary";
	public static final String PRODUKTY_J_MIARY_OPTIONS= "TEXT";
	public static final int PRODUKTY_J_MIARY_COLUMN= 3;
	public static final String PRODUKTY_KEY_NAZWA= "nazwa";
	public static final String PRODUKTY_NAZWA_OPTIONS= "TEXT";
	public static final int PRODUKTY_NAZWA_COLUMN= 4;
	public static final String PRODUKTY_KEY_CENA_1= "cena_1";
	public static final String PRODUKTY_CENA_1_OPTIONS= "DOUBLE";
	public static final int PRODUKTY_CENA_1_COLUMN= 5;
	public static final String PRODUKTY_KEY_CENA_2= "cena_2";
	public static final String PRODUKTY_CENA_2_OPTIONS= "DOUBLE";
	public static final int PRODUKTY_CENA_2_COLUMN= 6;
	public static final String PRODUKTY_KEY_CENA_3= "cena_3";
	public static final String PRODUKTY_CENA_3_OPTIONS= "DOUBLE";
	public static final int PRODUKTY_CENA_3_COLUMN= 7;
	public static final String PRODUKTY_KEY_NR_VAT= "nr_vat";
	public static final String PRODUKTY_NR_VAT_OPTIONS= "INTEGER";
	public static final int PRODUKTY_NR_VAT_COLUMN=8;
	public static final String PRODUKTY_KEY_VAT= "vat";
	public static final String PRODUKTY_VAT_OPTIONS= "INTEGER";
	public static final int PRODUKTY_VAT_COLUMN= 9;
	public static final String PRODUKTY_KEY_TYP= "typ";
	public static final String PRODUKTY_TYP_OPTIONS= "INTEGER";
	public static final int PRODUKTY_TYP_COLUMN= 10;
	public static final String PRODUKTY_KEY_DRUK_KUCH= "druk_kuch";
	public static final String PRODUKTY_DRUK_KUCH_OPTIONS= "INTEGER";
	public static final int PRODUKTY_DRUK_KUCH_COLUMN= 11;
	public static final String PRODUKTY_KEY_FLAGI= "flagi";
	public static final String PRODUKTY_FLAGI_OPTIONS= "INTEGER";
	public static final int PRODUKTY_FLAGI_COLUMN= 12;
	public static final String PRODUKTY_KEY_ID= "_id";
	public static final String PRODUKTY_ID_OPTIONS= "INTEGER PRIMARY KEY AUTOINCREMENT";
	/**
	 * _id is at position 13, after flagi, because the CREATE statement lists it there; the three
	 * uppercase columns follow at 14 to 16.
	 */
	public static final int PRODUKTY_ID_COLUMN=13;
	// Database creation sql statement
	public static final String DB_CREATE_PRODUKTY_TABLE =
		"CREATE TABLE " + DB_PRODUKTY_TABLE
		+ "( " + PRODUKTY_KEY_ID_ZEW + " " + PRODUKTY_ID_ZEW_OPTIONS  
		+ ", " + PRODUKTY_KEY_ID_ZEW_GRUPY + " " + PRODUKTY_ID_ZEW_GRUPY_OPTIONS  
		+ ", " + PRODUKTY_KEY_SYMBOL + " " + PRODUKTY_SYMBOL_OPTIONS  
		+ ", " + PRODUKTY_KEY_J_MIARY + " " + PRODUKTY_J_MIARY_OPTIONS  
		+ ", " + PRODUKTY_KEY_NAZWA + " " + PRODUKTY_NAZWA_OPTIONS  
		+ ", " + PRODUKTY_KEY_CENA_1 + " " + PRODUKTY_CENA_1_OPTIONS  
		+ ", " + PRODUKTY_KEY_CENA_2 + " " + PRODUKTY_CENA_2_OPTIONS  
		+ ", " + PRODUKTY_KEY_CENA_3 + " " + PRODUKTY_CENA_3_OPTIONS  
		+ ", " + PRODUKTY_KEY_NR_VAT + " " + PRODUKTY_NR_VAT_OPTIONS  
		+ ", " + PRODUKTY_KEY_VAT + " " + PRODUKTY_VAT_OPTIONS  
		+ ", " + PRODUKTY_KEY_TYP + " " + PRODUKTY_TYP_OPTIONS  
		+ ", " + PRODUKTY_KEY_DRUK_KUCH + " " + PRODUKTY_DRUK_KUCH_OPTIONS  
		+ ", " + PRODUKTY_KEY_FLAGI + " " + PRODUKTY_FLAGI_OPTIONS  
		+ ", " + PRODUKTY_KEY_ID + " " + PRODUKTY_ID_OPTIONS
		+ ", " + BistromoProduktyTable.PRODUKTY_KEY_SYMBOL_UPPER + " " + BistromoProduktyTable.PRODUKTY_SYMBOL_UPPER_OPTIONS
		+ ", " + BistromoProduktyTable.PRODUKTY_KEY_J_MIARY_UPPER + " " + BistromoProduktyTable.PRODUKTY_J_MIARY_UPPER_OPTIONS
		+ ", " + BistromoProduktyTable.PRODUKTY_KEY_NAZWA_UPPER + " " + BistromoProduktyTable.PRODUKTY_NAZWA_UPPER_OPTIONS
		+ ");";
	/**
	 * These are compile-time constants, so DB_CREATE_PRODUKTY_TABLE can refer to them by class
	 * name even though they are declared below it.
	 */
	public static final String PRODUKTY_KEY_SYMBOL_UPPER= "symbol_upper";
	public static final String PRODUKTY_SYMBOL_UPPER_OPTIONS= "TEXT";
	public static final int PRODUKTY_SYMBOL_UPPER_COLUMN= 14;

	public static final String PRODUKTY_KEY_J_MIARY_UPPER= "j_miary_upper";
	public static final String PRODUKTY_J_MIARY_UPPER_OPTIONS= "TEXT";
	public static final int PRODUKTY_J_MIARY_UPPER_COLUMN= 15;

	public static final String PRODUKTY_KEY_NAZWA_UPPER= "nazwa_upper";
	public static final String PRODUKTY_NAZWA_UPPER_OPTIONS= "TEXT";
	public static final int PRODUKTY_NAZWA_UPPER_COLUMN= 16;
	public static final String DROP_PRODUKTY_TABLE = "DROP TABLE IF EXISTS " 
		+ BistromoProduktyTable.DB_PRODUKTY_TABLE;				

	/**
	 * Supplies m_db to every query; getTowary fills it temporarily when it is null and sets it
	 * back to null afterwards.
	 */
	BistromoDBAdapter m_dbAdapter;



	public BistromoProduktyTable(BistromoDBAdapter adapter, Context context){
		m_dbAdapter = adapter;
		m_context = context;
	}		

	/**
	 * Every value arrives as text, and SQLite column affinity converts numeric text in the DOUBLE
	 * and INTEGER columns; returns the new row id.
	 */
	public long  insertProdukt(
			String id_zew,				
			String id_zew_grupy,			
			String symbol,
			String j_miary,			
			String nazwa,			
			String cena_1,			
			String cena_2,			
			String cena_3,			
			String nr_vat,			
			String typ,			
			String druk_kuch,			
			String flagi
	)
	{
		ContentValues newcontentValues = new ContentValues();        	
		newcontentValues.put(PRODUKTY_KEY_ID_ZEW, id_zew);
		newcontentValues.put(PRODUKTY_KEY_ID_ZEW_GRUPY,id_zew_grupy);
		newcontentValues.put(PRODUKTY_KEY_SYMBOL,symbol);
		newcontentValues.put(PRODUKTY_KEY_J_MIARY,j_miary);
		newcontentValues.put(PRODUKTY_KEY_NAZWA,nazwa);

		newcontentValues.put(PRODUKTY_KEY_CENA_1,cena_1);		
		newcontentValues.put(PRODUKTY_KEY_CENA_2,cena_2);		
		newcontentValues.put(PRODUKTY_KEY_CENA_3,cena_3);		
		newcontentValues.put(PRODUKTY_KEY_NR_VAT,nr_vat);
		double dbl;
		// nr_vat must parse as an int, or a NumberFormatException is thrown before anything is
		// written; vat stores vat2Double's result for that number, put as text.
		dbl=BistromoZmienneGlobalne.vat2Double(Integer.valueOf(nr_vat).intValue());
		newcontentValues.put(PRODUKTY_KEY_VAT,String.valueOf(dbl));

		newcontentValues.put(PRODUKTY_KEY_TYP,typ);
		newcontentValues.put(PRODUKTY_KEY_DRUK_KUCH,druk_kuch);
		newcontentValues.put(PRODUKTY_KEY_FLAGI,flagi);
		// symbol, j_miary and nazwa must be non-null because toUpperCase is called on them; for
		// example, nazwa "Zupa" also writes "ZUPA" to nazwa_upper.
		newcontentValues.put(PRODUKTY_KEY_SYMBOL_UPPER,symbol.toUpperCase());
		newcontentValues.put(PRODUKTY_KEY_J_MIARY_UPPER, j_miary.toUpperCase());
		newcontentValues.put(PRODUKTY_KEY_NAZWA_UPPER, nazwa.toUpperCase());


		// SQLiteDatabase.insert returns -1 on failure, and the import loop checks for that value.
		return m_dbAdapter.m_db.insert(DB_PRODUKTY_TABLE, null, newcontentValues);
	}


	public boolean deleteAllProdukty()
	{
		// Returns false on an already empty table, because delete then reports 0 rows.
		return m_dbAdapter.m_db.delete(DB_PRODUKTY_TABLE, null, null) > 0;
	}

	/**
	 * Looks up one row by _id and copies all seventeen columns into a BistromoProduktModel.
	 */
	public BistromoProduktModel getProdukt(long lProduktId){
		String where = null;
		BistromoProduktModel produkt=null;
		Cursor cursor = null;

		where = PRODUKTY_KEY_ID + "='" + lProduktId + "'";
		cursor = m_dbAdapter.m_db.query(DB_PRODUKTY_TABLE,
				PRODUKTY_COLUMNS,
				where,
				null,
				null,
				null,
				null);

		if(cursor!=null){
			// only the first row is used
			if (cursor.moveToFirst()) {
				do {
					String id_zew,				
					id_zew_grupy,			
					symbol,
					j_miary,			
					nazwa;
					double cena1,	
					cena2,			
					cena3,			
					vat;
					int nr_vat,
					typ,			
					druk_kuch,			
					flagi;
					long id;
					String symbol_upper,j_miary_upper,nazwa_upper;

					id_zew= cursor.getString(PRODUKTY_ID_ZEW_COLUMN);
					id_zew_grupy= cursor.getString(PRODUKTY_ID_ZEW_GRUPY_COLUMN);
					symbol= cursor.getString(PRODUKTY_SYMBOL_COLUMN);
					j_miary= cursor.getString(PRODUKTY_J_MIARY_COLUMN);
					nazwa= cursor.getString(PRODUKTY_NAZWA_COLUMN);
					cena1= cursor.getDouble(PRODUKTY_CENA_1_COLUMN);		
					cena2= cursor.getDouble(PRODUKTY_CENA_2_COLUMN);		
					cena3= cursor.getDouble(PRODUKTY_CENA_3_COLUMN);		
					nr_vat= cursor.getInt(PRODUKTY_NR_VAT_COLUMN);
					vat= cursor.getDouble(PRODUKTY_VAT_COLUMN);
					typ= cursor.getInt(PRODUKTY_TYP_COLUMN);
					druk_kuch= cursor.getInt(PRODUKTY_DRUK_KUCH_COLUMN);
					flagi= cursor.getInt(PRODUKTY_FLAGI_COLUMN);
					// id is taken from the argument rather than from column 13, and both hold the
					// same value for the matched row.
					id= lProduktId;
					symbol_upper= cursor.getString(PRODUKTY_SYMBOL_UPPER_COLUMN);
					j_miary_upper= cursor.getString(PRODUKTY_J_MIARY_UPPER_COLUMN);
					nazwa_upper= cursor.getString(PRODUKTY_NAZWA_UPPER_COLUMN);

					produkt= new BistromoProduktModel(
							id_zew,				
							id_zew_grupy,			
							symbol,
							j_miary,			
							nazwa,			
							cena1,	
							cena2,			
							cena3,			
							nr_vat,			
							vat,			
							typ,			
							druk_kuch,			
							flagi,	
							id,
							symbol_upper,				
							j_miary_upper,			
							nazwa_upper);
					break;

				} while (cursor.moveToNext());

			}        	
			cursor.close();
		}

		// null when no row matched or the query returned no cursor.
		return produkt;
	}


	/**
	 * COUNT(*) always returns one row, so ilosc stays 0 only for an empty table or a null cursor.
	 */
	public int getIloscProduktow(){
		int ilosc=0;
		String query = "SELECT COUNT(*) FROM Produkty";
		Cursor cursor = m_dbAdapter.m_db.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()){
			ilosc = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		return ilosc;
	}



	/**
	 * Replaces all rows with the contents of the product import file, sending progress to handler;
	 * returns false when an insert fails.
	 */
	public boolean WczytajProduktyDoBazy(BistromoDBAdapter dbAdapter, Handler handler) 
	throws IOException, BistromoException {
		InputStream wejscie;
		String nazwaPliku, textLine;
		int linia=0;
		InputStreamReader pElementy;
		BufferedReader m_czytacz;
		StringBuffer bufID_ZEW=new StringBuffer();
		StringBuffer bufID_ZEW_GRUPY=new StringBuffer();
		StringBuffer bufSYMBOL=new StringBuffer();
		StringBuffer bufJ_MIARY=new StringBuffer();
		StringBuffer bufNAZWA=new StringBuffer();
		StringBuffer bufCENA_1=new StringBuffer();
		StringBuffer bufCENA_2=new StringBuffer();
		StringBuffer bufCENA_3=new StringBuffer();
		StringBuffer bufNR_VAT=new StringBuffer();
		StringBuffer bufID_MAG=new StringBuffer();
		StringBuffer bufTYP=new StringBuffer();
		StringBuffer bufDRUK_KUCH=new StringBuffer();
		StringBuffer bufFLAGI=new StringBuffer();

		int liczba_linii;
		boolean bRetValue=true;


		nazwaPliku=BistromoZmienneGlobalne.dajNazwePlikuProduktow(m_context);
		// With zero lines the method returns true and leaves the existing rows untouched.
		liczba_linii=BistromoZmienneGlobalne.countFileLines(nazwaPliku, m_context);
		if(liczba_linii==0){
			bRetValue=true;
		}else{
			wejscie=m_context.openFileInput(nazwaPliku);
			pElementy = new InputStreamReader(wejscie, "Cp1250");
			m_czytacz=new BufferedReader(pElementy);
			try{
					// Old rows are removed before the first line is parsed, so a failing line
					// leaves only the rows inserted before it.
					this.deleteAllProdukty();
					do
					{
						textLine=m_czytacz.readLine();
						if(textLine==null) break;
						
						// importDajElement advances these shared static indexes through textLine,
						// and resetting them starts each line at its first field; the calls must
						// keep the file's field order, in which nazwa comes before j_miary.
						BistromoZmienneGlobalne.m_ind1=0;BistromoZmienneGlobalne.m_ind2=0;
						bufID_ZEW.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufID_ZEW_GRUPY.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufSYMBOL.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufNAZWA.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufJ_MIARY.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufCENA_1.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufCENA_2.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufCENA_3.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufNR_VAT.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufID_MAG.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufTYP.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufDRUK_KUCH.append(BistromoZmienneGlobalne.importDajElement(textLine));
						// The last field is read with importDajOstatniElement, unlike the fields
						// before it.
						bufFLAGI.append(BistromoZmienneGlobalne.importDajOstatniElement(textLine));
						
						// bufID_MAG is zero-padded to two digits and prefixed to id_zew; for
						// example, ID_MAG "3" with id_zew "145" gives "03145". A non-numeric
						// ID_MAG throws NumberFormatException.
						bufID_ZEW.insert(0, String.format("%02d", Integer.valueOf(bufID_MAG.toString())));
						
						// -1 ends the import with false, and the finally block still closes the
						// streams and deletes the file.
						if(insertProdukt(
								bufID_ZEW.toString(),			
								bufID_ZEW_GRUPY.toString(),			
								bufSYMBOL.toString(),
								bufJ_MIARY.toString(),			
								bufNAZWA.toString(),	
								bufCENA_1.toString(),		
								bufCENA_2.toString(),			
								bufCENA_3.toString(),			
								bufNR_VAT.toString(),			
								bufTYP.toString(),			
								bufDRUK_KUCH.toString(),			
								bufFLAGI.toString())==-1){
							return false;
						}
						
						// The buffers are appended to, so they must be emptied here, or the next
						// line's values would be joined onto these.
						bufID_ZEW.setLength(0);			
						bufID_ZEW_GRUPY.setLength(0);			
						bufSYMBOL.setLength(0);
						bufJ_MIARY.setLength(0);			
						bufNAZWA.setLength(0);	
						bufCENA_1.setLength(0);		
						bufCENA_2.setLength(0);			
						bufCENA_3.setLength(0);			
						bufNR_VAT.setLength(0);			
						bufID_MAG.setLength(0);			
						bufTYP.setLength(0);			
						bufDRUK_KUCH.setLength(0);			
						bufFLAGI.setLength(0);

						linia++;
						// Reports progress as the resource text plus, for example, "(3 z 120)",
						// where 120 comes from countFileLines.
						BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_produktow)+ "("+Integer.toString(linia)+" z "+Integer.toString(liczba_linii)+")", handler);
					}while(textLine!=null);
			}finally {
				m_czytacz.close();
				pElementy.close();
				wejscie.close();
				// The import file is deleted whether the loop finished, returned false or threw.
				File f = new File(BistromoZmienneGlobalne.getPackageNameFiles()+nazwaPliku);
				f.delete();//usuni¿cie pliku

			}


		}
		return bRetValue; 
	}
	/**
	 * Returns an open cursor that the caller must close; idGrupyTow must be non-null, because
	 * compareTo is called on it.
	 */
	public Cursor getTowary(String idGrupyTow){
		String where=null;
		Cursor cursor = null;
		boolean tymczasoweOtwarcieBazy=false;

		where = PRODUKTY_KEY_ID_ZEW_GRUPY + "=?";

		// Without an adapter a temporary one is opened, and it is closed again before returning.
		if(m_dbAdapter==null){
			m_dbAdapter = new BistromoDBAdapter(m_context);
			m_dbAdapter.open();
			tymczasoweOtwarcieBazy=true;
		}

		// Group id "0" selects every product instead of filtering by group.
		if(idGrupyTow.compareTo("0")==0){
			where=null;
			// orderBy receives where, which is null here, so the rows come in no specified order.
			cursor = m_dbAdapter.m_db.query(DB_PRODUKTY_TABLE,
					PRODUKTY_COLUMNS,
					where,
					null,
					null,
					null,
					where);
		}else{

			cursor = m_dbAdapter.m_db.query(DB_PRODUKTY_TABLE,
					PRODUKTY_COLUMNS,
					where,
					new String[] { idGrupyTow },
					null,
					null,
					null);
		}
		if(tymczasoweOtwarcieBazy) {
			// the rows are read into the cursor before its database closes
			cursor.getCount();
			m_dbAdapter.close();
			// Resetting to null makes the next call without an adapter open its own database
			// again.
			m_dbAdapter = null;
		}
		return cursor;
	} 

}
