/*
 * Keeps table layout rows in the SQLite table Stoliki: number, sala number, x/y position, size,
 * look, seat count and an assigned operator id. WczytajStolikiDoBazy empties the table and refills
 * it from a Cp1250 import file, parsing each line with BistromoZmienneGlobalne's parser after
 * resetting its static indexes, and then calls insertStolik. getRooms and getDefaultRoom derive
 * sala numbers from the stored rows. getTables turns the rows of one sala into BistromoStolikModel
 * objects and flags each one as available to the given operator or not.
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
import java.util.ArrayList;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoException;
import pl.tellavel.bistromo.model.BistromoStolikModel;

public class BistromoStolikiTable implements BistromoStaleInterface{

	/**
	 * Used to open the import file and to read the progress string.
	 */
	Context m_context;
	// Database fields
	public static final String DB_STOLIKI_TABLE = "Stoliki";
	public static final String STOLIKI_KEY_ID_ZEW_OPERATORA= "id_zew_operatora";
	public static final String STOLIKI_ID_ZEW_OPERATORA_OPTIONS= "TEXT";
	/**
	 * Positions in cursors built from STOLIKI_COLUMNS, which getTables reads by position, so they
	 * must match that array's order and the CREATE order.
	 */
	public static final int STOLIKI_ID_ZEW_OPERATORA_COLUMN= 0;
	public static final String STOLIKI_KEY_NR= "nr";
	public static final String STOLIKI_NR_OPTIONS= "INTEGER";
	public static final int STOLIKI_NR_COLUMN= 1;
	public static final String STOLIKI_KEY_NR_SALI= "nr_sali";
	public static final String STOLIKI_NR_SALI_OPTIONS= "INTEGER";
	public static final int STOLIKI_NR_SALI_COLUMN= 2;
	public static final String STOLIKI_KEY_WSP_X= "wsp_x";
	public static final String STOLIKI_WSP_X_OPTIONS= "INTEGER";
	public static final int STOLIKI_WSP_X_COLUMN= 3;
	public static final String STOLIKI_KEY_WSP_Y= "wsp_y";
	public static final String STOLIKI_WSP_Y_OPTIONS= "INTEGER";
	public static final int STOLIKI_WSP_Y_COLUMN= 4;
	public static final String STOLIKI_KEY_SZER= "szer";
	public static final String STOLIKI_SZER_OPTIONS= "INTEGER";
	public static final int STOLIKI_SZER_COLUMN= 5;
	public static final String STOLIKI_KEY_WYS= "wys";
	public static final String STOLIKI_WYS_OPTIONS= "INTEGER";
	public static final int STOLIKI_WYS_COLUMN= 6;
	public static final String STOLIKI_KEY_WYGLAD= "wyglad";
	public static final String STOLIKI_WYGLAD_OPTIONS= "INTEGER";
	public static final int STOLIKI_WYGLAD_COLUMN= 7;
	public static final String STOLIKI_KEY_IL_MIEJSC= "il_miejsc";
	public static final String STOLIKI_IL_MIEJSC_OPTIONS= "INTEGER";
	public static final int STOLIKI_IL_MIEJSC_COLUMN= 8;
	public static final String STOLIKI_KEY_ID_ZEW= "id_zew";
	public static final String STOLIKI_ID_ZEW_OPTIONS= "TEXT";
	public static final int STOLIKI_ID_ZEW_COLUMN= 9;
	public static final String STOLIKI_KEY_ID= "_id";
	/**
	 * _id is last, at position 10, matching its place in the CREATE statement.
	 */
	public static final int STOLIKI_ID_COLUMN= 10;
	public static final String STOLIKI_ID_OPTIONS= "INTEGER PRIMARY KEY AUTOINCREMENT";
	// Database creation sql statement
	public static final String DB_CREATE_STOLIKI_TABLE =
		"CREATE TABLE " + DB_STOLIKI_TABLE
		+ "( " + STOLIKI_KEY_ID_ZEW_OPERATORA + " " + STOLIKI_ID_ZEW_OPERATORA_OPTIONS  
		+ ", " + STOLIKI_KEY_NR + " " + STOLIKI_NR_OPTIONS  
		+ ", " + STOLIKI_KEY_NR_SALI + " " + STOLIKI_NR_SALI_OPTIONS  
		+ ", " + STOLIKI_KEY_WSP_X + " " + STOLIKI_WSP_X_OPTIONS  
		+ ", " + STOLIKI_KEY_WSP_Y + " " + STOLIKI_WSP_Y_OPTIONS  
		+ ", " + STOLIKI_KEY_SZER + " " + STOLIKI_SZER_OPTIONS  
		+ ", " + STOLIKI_KEY_WYS + " " + STOLIKI_WYS_OPTIONS  
		+ ", " + STOLIKI_KEY_WYGLAD + " " + STOLIKI_WYGLAD_OPTIONS  
		+ ", " + STOLIKI_KEY_IL_MIEJSC + " " + STOLIKI_IL_MIEJSC_OPTIONS  
		+ ", " + STOLIKI_KEY_ID_ZEW + " " + STOLIKI_ID_ZEW_OPTIONS  
		+ ", " + STOLIKI_KEY_ID + " " + STOLIKI_ID_OPTIONS
		+ ");";
	public static final String DROP_STOLIKI_TABLE = "DROP TABLE IF EXISTS " 
		+ BistromoStolikiTable.DB_STOLIKI_TABLE;				

	/**
	 * Supplies m_db to every query; nothing in this class opens an adapter itself.
	 */
	BistromoDBAdapter m_dbAdapter;



	public BistromoStolikiTable(BistromoDBAdapter adapter, Context context){
		m_dbAdapter = adapter;
		m_context = context;
	}		

	/**
	 * All values are passed as text, and SQLite's INTEGER affinity stores numeric strings as
	 * integers; returns the new row id, or -1 on failure.
	 */
	public long  insertStolik(
			String id_zew_operatora,			
			String nr,			
			String nr_sali,			
			String wsp_x,			
			String wsp_y,			
			String szer,			
			String wys,			
			String wyglad,			
			String il_miejsc,			
			String id_zew
	)
	{
		ContentValues newcontentValues = new ContentValues();        	
		newcontentValues.put(STOLIKI_KEY_ID_ZEW_OPERATORA, id_zew_operatora);
		newcontentValues.put(STOLIKI_KEY_NR, nr);
		newcontentValues.put(STOLIKI_KEY_NR_SALI, nr_sali);
		newcontentValues.put(STOLIKI_KEY_WSP_X, wsp_x);
		newcontentValues.put(STOLIKI_KEY_WSP_Y, wsp_y);
		newcontentValues.put(STOLIKI_KEY_SZER, szer);
		newcontentValues.put(STOLIKI_KEY_WYS, wys);
		newcontentValues.put(STOLIKI_KEY_WYGLAD, wyglad);
		newcontentValues.put(STOLIKI_KEY_IL_MIEJSC, il_miejsc);
		newcontentValues.put(STOLIKI_KEY_ID_ZEW, id_zew);

		return m_dbAdapter.m_db.insert(DB_STOLIKI_TABLE, null, newcontentValues);
	}


	public boolean deleteAllStoliki()
	{
		// Returns false when the table was already empty.
		return m_dbAdapter.m_db.delete(DB_STOLIKI_TABLE, null, null) > 0;
	}


	public int getIloscStolikow(){
		int ilosc=0;
		String query = "SELECT COUNT(*) FROM Stoliki";
		// COUNT(*) yields exactly one row, so 0 comes back only for an empty table or a null
		// cursor.
		Cursor cursor = m_dbAdapter.m_db.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()){
			ilosc = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		return ilosc;
	}

	/** Sala domyślna: najniższy numer sali (0, gdy stolików brak). */
	public int getDefaultRoom(){
		int sala=0;
		// MIN is an aggregate, so the query yields one row even on an empty table and moveToFirst
		// succeeds.
		Cursor cursor = m_dbAdapter.m_db.rawQuery("SELECT MIN(" + STOLIKI_KEY_NR_SALI + ") FROM " + DB_STOLIKI_TABLE, null);
		if (cursor.moveToFirst())
			sala = cursor.getInt(0);
		cursor.close();
		return sala;
	}

	/** Numery sal rosnąco. */
	public ArrayList<Integer> getRooms(){
		ArrayList<Integer> sale = new ArrayList<Integer>();
		// DISTINCT collapses repeated sala numbers; for example, rows in sale 1, 1 and 2 give [1,
		// 2].
		Cursor cursor = m_dbAdapter.m_db.rawQuery("SELECT DISTINCT " + STOLIKI_KEY_NR_SALI + " FROM " + DB_STOLIKI_TABLE
				+ " ORDER BY " + STOLIKI_KEY_NR_SALI, null);
		while (cursor.moveToNext())
			sale.add(cursor.getInt(0));
		cursor.close();
		return sale;
	}

	/**
	 * Stoliki sali. sortOrder 1: stolik dostępny dla operatora (id_zew_operatora puste, "0" lub
	 * numer operatora), 0: niedostępny. seats niesie nr sali, row wsp_y, column wsp_x, note i
	 * name są puste.
	 */
	public ArrayList<BistromoStolikModel> getTables(int nrSali, int nrOperatora){
		ArrayList<BistromoStolikModel> stoliki = new ArrayList<BistromoStolikModel>();
		// Rows are sorted by the table number nr, so the list follows table numbering within the
		// sala.
		Cursor cursor = m_dbAdapter.m_db.query(DB_STOLIKI_TABLE, STOLIKI_COLUMNS, STOLIKI_KEY_NR_SALI + "=?",
				new String[] { String.valueOf(nrSali) }, null, null, STOLIKI_KEY_NR);
		while (cursor.moveToNext()) {
			String operator = cursor.getString(STOLIKI_ID_ZEW_OPERATORA_COLUMN);
			// For example, with nrOperatora 5, operator "5", "0" or an empty or NULL value gives
			// 1, while "7" gives 0.
			int dostepny = (operator == null || operator.length() == 0 || operator.equals("0")
					|| operator.equals(String.valueOf(nrOperatora))) ? 1 : 0;
			stoliki.add(new BistromoStolikModel("", cursor.getInt(STOLIKI_NR_COLUMN), cursor.getInt(STOLIKI_NR_SALI_COLUMN),
					cursor.getInt(STOLIKI_WSP_Y_COLUMN), cursor.getInt(STOLIKI_WSP_X_COLUMN), cursor.getInt(STOLIKI_SZER_COLUMN),
					cursor.getInt(STOLIKI_WYS_COLUMN), cursor.getInt(STOLIKI_WYGLAD_COLUMN), cursor.getInt(STOLIKI_IL_MIEJSC_COLUMN),
					cursor.getString(STOLIKI_ID_ZEW_COLUMN), 0, "", dostepny));
		}
		cursor.close();
		return stoliki;
	}

	/**
	 * Replaces all rows with the contents of the table import file, sending progress to handler;
	 * returns false when an insert fails.
	 */
	public boolean WczytajStolikiDoBazy(BistromoDBAdapter dbAdapter, Handler handler) 
	throws IOException, BistromoException {
		InputStream wejscie;
		String nazwaPliku, textLine;
		int linia=0;
		InputStreamReader pElementy;
		BufferedReader m_czytacz;
		StringBuffer bufID_ZEW_OPERATORA=new StringBuffer();
		StringBuffer bufNR=new StringBuffer();
		StringBuffer bufNR_SALI=new StringBuffer();
		StringBuffer bufWSP_X=new StringBuffer();
		StringBuffer bufWSP_Y=new StringBuffer();
		StringBuffer bufSZER=new StringBuffer();
		StringBuffer bufWYS=new StringBuffer();
		StringBuffer bufWYGLAD=new StringBuffer();
		StringBuffer bufIL_MIEJSC=new StringBuffer();
		StringBuffer bufID_ZEW=new StringBuffer();

		int liczba_linii;
		boolean bRetValue=true;


		nazwaPliku=BistromoZmienneGlobalne.dajNazwePlikuStolikow(m_context);
		liczba_linii=BistromoZmienneGlobalne.countFileLines(nazwaPliku, m_context);
		// With zero lines it returns true and keeps the existing rows.
		if(liczba_linii==0){
			bRetValue=true;
		}else{
			wejscie=m_context.openFileInput(nazwaPliku);
			pElementy = new InputStreamReader(wejscie, "Cp1250");
			m_czytacz=new BufferedReader(pElementy);
			try{
					// Existing rows are deleted before parsing, so a failing line leaves only the
					// rows inserted before it.
					this.deleteAllStoliki();
					do
					{
						textLine=m_czytacz.readLine();
						if(textLine==null) break;
						
						// The parser keeps its position in these shared static indexes, so they
						// are reset for each line, and the append calls must follow the file's
						// field order.
						BistromoZmienneGlobalne.m_ind1=0;BistromoZmienneGlobalne.m_ind2=0;
						bufID_ZEW_OPERATORA.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufNR.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufNR_SALI.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufWSP_X.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufWSP_Y.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufSZER.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufWYS.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufWYGLAD.append(BistromoZmienneGlobalne.importDajElement(textLine));
						bufIL_MIEJSC.append(BistromoZmienneGlobalne.importDajElement(textLine));
						// The final field, id_zew, is read with importDajOstatniElement.
						bufID_ZEW.append(BistromoZmienneGlobalne.importDajOstatniElement(textLine));
						
						
						// An insert failure ends the import with false; the finally block still
						// runs.
						if(insertStolik(
								bufID_ZEW_OPERATORA.toString(),			
								bufNR.toString(),			
								bufNR_SALI.toString(),
								bufWSP_X.toString(),			
								bufWSP_Y.toString(),	
								bufSZER.toString(),		
								bufWYS.toString(),			
								bufWYGLAD.toString(),			
								bufIL_MIEJSC.toString(),			
								bufID_ZEW.toString()			
								)==-1){
							return false;
						}
						
						// The buffers are emptied after each row because the next line appends to
						// them.
						bufID_ZEW_OPERATORA.setLength(0);			
						bufNR.setLength(0);			
						bufNR_SALI.setLength(0);
						bufWSP_X.setLength(0);			
						bufWSP_Y.setLength(0);	
						bufSZER.setLength(0);		
						bufWYS.setLength(0);			
						bufWYGLAD.setLength(0);			
						bufIL_MIEJSC.setLength(0);			
						bufID_ZEW.setLength(0);			
						
	
						linia++;
						// Progress reads, for example, "(4 z 30)", using the line count taken
						// before reading.
						BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_stolikow)+ "("+Integer.toString(linia)+" z "+Integer.toString(liczba_linii)+")", handler);
					}while(textLine!=null);
			}finally {
				m_czytacz.close();
				pElementy.close();
				wejscie.close();
				// The import file is deleted after every outcome, including thrown exceptions.
				File f = new File(BistromoZmienneGlobalne.getPackageNameFiles()+nazwaPliku);
				f.delete();//usuni¿cie pliku

			}


		}
		return bRetValue; 
	}

}
