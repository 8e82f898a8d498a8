package pl.tellavel.bistromo.adaptery;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

public class BistromoDBAdapter implements BistromoStaleInterface {
	
	/*** CLASS MEMBERS ***/

	private static final String DB_NAME = "database.db";		/* database name */
	private static final int DB_VERSION = 1; 			/* database version */
	public Context m_context; 							/* database context */
	public SQLiteDatabase m_db; 						/* SQlite database */
	public DatabaseHelper m_dbHelper; 					/* database helper */
	
	/*** CLASS MEMBERS END ***/
	
	/*** CLASS FUNCTIONS ***/

	/**
	 * Constructor.
	 * @param Context context - database context
	 */
	public BistromoDBAdapter(Context context) {
		m_context = context;
	}
	
	/**
	 * Nawiązywanie połączenia z bazą.
	 */
	public BistromoDBAdapter open() {
		m_dbHelper = new DatabaseHelper( m_context, DB_NAME, null, DB_VERSION );
		
		/* jeśli wersja demo - wrzuc do BIN plik z bazą danych, 
		 * jesli nie - klasa SQLiteOpenHelper stworzy baze sama */
		if ( BistromoZmienneGlobalne.czyWersjaDemo() ) {
			m_dbHelper.stworzBazeDemo();
		}
		
		try {
			m_db = m_dbHelper.getWritableDatabase();
		} catch ( SQLException ex ) {
			m_db = m_dbHelper.getReadableDatabase();
		}
		
		return this ;
	}
	/** 
	 * Metoda zamyka polaczenie z baza.
	 */
	public void close() {
		m_dbHelper.close();
	}
	
	/*** CLASS FUNCTIONS END ***/

	/*** DBhelper CLASS FUNCTIONS ***/
	
	/**
	 * Klasa pomocnicza bazy SQLite.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
				
		/**
		 * Konstruktor.
		 * @param Context context - context
		 * @param String name - nazwa bazy
		 * @param CursorFactory factory - fabryka kursorów (może być null)
		 * @param int version - wersja bazy danych
		 */
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);	
		}
		
		/**
		 * Metoda tworzy tabele w bazie SQLite.
		 * @param SQLiteDatabase db - baza SQLite
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if ( !BistromoZmienneGlobalne.czyWersjaDemo() ) {
				/* tabela v.1 */
				db.execSQL("CREATE TABLE Operatorzy( nr_operatora INTEGER, nazwa_operatora TEXT, typ_operatora INTEGER, poziom_cenowy INTEGER, rabat_procentowy DOUBLE, uprawnienia_2 INTEGER, uprawnienia_3 INTEGER, uprawnienia_4 INTEGER, pin TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT);");
				db.execSQL("CREATE TABLE Grupy_towarowe( nazwa TEXT, id_zew TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT, nazwa_upper TEXT);");
				db.execSQL("CREATE TABLE Stoliki( id_zew_operatora TEXT, nr INTEGER, nr_sali INTEGER, wsp_x INTEGER, wsp_y INTEGER, szer INTEGER, wys INTEGER, wyglad INTEGER, il_miejsc INTEGER, id_zew TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT);");
				db.execSQL("CREATE TABLE Produkty( id_zew TEXT, id_zew_grupy TEXT, symbol TEXT, j_miary TEXT, nazwa TEXT, cena_1 DOUBLE, cena_2 DOUBLE, cena_3 DOUBLE, nr_vat INTEGER, vat INTEGER, typ INTEGER, druk_kuch INTEGER, flagi INTEGER, _id INTEGER PRIMARY KEY AUTOINCREMENT, symbol_upper TEXT, j_miary_upper TEXT, nazwa_upper TEXT);");
				db.execSQL("CREATE TABLE Zamowienia( nr TEXT, nr_sali INTEGER, nr_stolika INTEGER, nr_operatora INTEGER, wartosc DOUBLE, rabat DOUBLE, data TEXT, godzina TEXT, status INTEGER, id_zew TEXT, nr_urzadzenia INTEGER, id_zam_urzadzenia_zew TEXT, limit_ DOUBLE, gotowka DOUBLE, karta DOUBLE, bon DOUBLE, czek DOUBLE, euro DOUBLE, przelew DOUBLE, ilosc_dni INTEGER, ilosc_osob INTEGER, id_kontrah_zew TEXT, symbol_kontrah TEXT, adres_kontrah TEXT, nazwa_kontrah TEXT, uwagi TEXT, komunikat TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT, nr_upper TEXT, symbol_kontrah_upper TEXT, adres_kontrah_upper TEXT, nazwa_kontrah_upper TEXT, uwagi_upper TEXT, komunikat_upper TEXT);");
				db.execSQL("CREATE TABLE Zamowienia_poz( symbol_tow TEXT, ilosc DOUBLE, ilosc_kuchnia DOUBLE, cena_b DOUBLE, nr_ceny INTEGER, status INTEGER, uwagi TEXT, nazwa_towaru TEXT, j_miary TEXT, nr_vat INTEGER, vat DOUBLE, nr_dania INTEGER, nr_tow INTEGER, nr_tow_zestaw INTEGER, id_tow_zew TEXT, flagi INTEGER, drukarki_kuchenne INTEGER, id_grupy_zew TEXT, opcje_skl INTEGER, typ INTEGER, _id INTEGER PRIMARY KEY AUTOINCREMENT, zam_id INTEGER, zam_id_zew TEXT, symbol_tow_upper TEXT, uwagi_upper TEXT, nazwa_towaru_upper TEXT, j_miary_upper TEXT);");
				Log.d("Bistromo", "Database creating...");
				Log.d("Bistromo", "Table Operatorzy ver.1 created");
				Log.d("Bistromo", "Table Grupy_towarowe ver.1 created");
				Log.d("Bistromo", "Table Stoliki ver.1 created");
				Log.d("Bistromo", "Table Produkty ver.1 created");
				Log.d("Bistromo", "Table Zamowienia ver.1 created");
				Log.d("Bistromo", "Table Zamowienia_poz ver.1 created");
			}
		}
		
		/**
		 * Metoda aktualizuje tabele w bazie SQLite.
		 * @param SQLiteDatabase db - baza SQLite
		 * @param int old_version - stara wersja bazy
		 * @param int new_version - nowa wersja bazy
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
		}
		
		/**
		 * Tworzenie bazy dla wersji demo.
		 */
		public void stworzBazeDemo() {
			/* jeśli wersja demo - oraz jeśli pliku z baza nie ma */
			if ( BistromoZmienneGlobalne.czyWersjaDemo() && !checkDataBase() ) {
				this.getReadableDatabase();
				
				try {
					copyDataBase();
				} catch ( IOException e ) {
					
				}
			}
		}
		
		/**
		 * Metoda sprawdza czy plik z baza istnieje w BIN
		 * @return boolean - true/false
		 */
		private boolean checkDataBase() {
			boolean checkDB = false;
			try {
				String myPath = BistromoZmienneGlobalne.getPackageNameForDBName() + "database.db";
				File dbfile = new File(myPath);
				checkDB = dbfile.exists();
			} catch(SQLiteException e) {
			}
			return checkDB;
		}
		
		/**
		 * Metoda kopiuje plik z asset do BIN.
		 * @throws IOException
		 */
		private void copyDataBase() throws IOException {
			/* otwieraj plik database.db z katalogu Assets */
			InputStream myInput = m_context.getAssets().open("database.db");
			/* Ścieżka do pustej bazy */
			String outFileName = BistromoZmienneGlobalne.getPackageNameForDBName() + DB_NAME;
			/* otwieraj pusty plik bazy database.db */
			OutputStream myOutput = new FileOutputStream(outFileName);
			/* Kopiuj bajty między plikami */
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			/* Zamknij strumienie */
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}	
	}
	/*** DBhelper CLASS FUNCTIONS END ***/
}
