/*
 * Runs one synchronisation round with the Bistro side over FTP and imports the result into the
 * local database. synchronizuj uploads a command file built from a bit mask, polls until the reply
 * package appears, then downloads it, removes it from the server and unzips it locally. It then
 * imports each selected kind of data in its own transaction, with orders read file by file through
 * zamowieniaFilter. Failures are thrown as BistromoException. The catch block uses three flags to
 * undo only the steps actually begun, and leaves the text in m_opisBledu.
 */
package pl.tellavel.bistromo.klasy;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FilenameFilter;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.sql.BistromoGrupyTowaroweTable;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;
import pl.tellavel.bistromo.sql.BistromoStolikiTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

public class BistromoSynchronizacja implements BistromoStaleInterface
{
	/**
	 * Picks the order files from the unpacked directory: names that start with this device's
	 * number text and end in ".txt". Any other name passes only if a File built from the bare name
	 * is a directory.
	 */
	FilenameFilter zamowieniaFilter = new FilenameFilter()
	{
		File f;
		
		public boolean accept(File dir, String name) 
		{
			boolean rv;
			
			if (name.startsWith(BistromoZmienneGlobalne.getNrUrzadzeniaTxt(m_context)) && name.endsWith(".txt"))
				rv = true;
			else 
			{
				f = new File(name);
				rv = f.isDirectory();
			}
			return rv;
		}
	};
	
	/**
	 * Carries the failure text out of synchronizuj; it is only appended to here, so text from
	 * repeated failing runs accumulates.
	 */
	public StringBuffer m_opisBledu = new StringBuffer();

	private Context m_context;
	private Handler m_handler;

	public BistromoSynchronizacja(Context context, Handler handler)
	{
		m_context = context;
		m_handler = handler;
	}
	
	/**
	 * komenda is a bit mask; each set bit selects one import block below, and the same value is
	 * written into the command file sent to Bistro.
	 */
	public int synchronizuj(int komenda)
	{
		// Cleanup flags (0 or 1) record an open transaction, FTP session and database, so the
		// catch block releases exactly what is open.
		int 					bylStartTransakcji 	= 0;
		int 					bylOpenFTP			= 0;
		int						bylOpenDB			= 0;
		
		BistromoFTPClient		ftpClient 			= new BistromoFTPClient(m_context);
		BistromoDBAdapter		dbAdapter			= new BistromoDBAdapter(m_context);
			
		try
		{
			BistromoZmienneGlobalne.sendMessage("Łączenie z FTP...", m_handler);
			if (!ftpClient.ftpConnect())
				throw new BistromoException("Błąd połączenia\nSprawdź ustawienia FTP");
			bylOpenFTP = 1;
			
			// The command file must exist locally before the upload just below can send it.
			if (!BistromoZmienneGlobalne.stworzPlikKomend(m_context, komenda))
			{
				ftpClient.ftpDisconnect();
				throw new BistromoException("Błąd tworzenia pliku komend");
			}
			
			//PLIK KOMEND WYSYŁAMY ZAWSZE
			if (!ftpClient.ftpUpload(BistromoZmienneGlobalne.dajNazwePlikuKomend(m_context), BistromoZmienneGlobalne.dajNazwePlikuKomend(m_context), m_context))
			{
				ftpClient.ftpDisconnect();
				throw new BistromoException("Błąd wysyłania pliku komend");
			}
			
			//PO WYSŁANIU KASUJEMY LOKALNY PLIK KOMEND
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuKomend(m_context)).delete();
			
			// Polls for the reply package up to 10 times, 2 seconds apart, so the wait is about 20
			// seconds at most; a hit breaks out with i below 10.
			int i = 0;
			for (i = 0; i < 10; i++)
			{
				BistromoZmienneGlobalne.sendMessage("Oczekiwanie na odpowiedź Bistro..." + (i + 1) + "/10", m_handler);
				
				if (ftpClient.ftpFileExists(BistromoZmienneGlobalne.dajNazwePaczkiDanych(m_context)) != null)
					break;
				
				Thread.sleep(2000);
			}
			
			// i reaches 10 only when every attempt missed, e.g. no package on any of the ten
			// checks.
			if (i >= 10)
			{
				ftpClient.ftpDisconnect();
				throw new BistromoException("Brak odpowiedzi z Bistro");				
			}
			
			if (!ftpClient.ftpDownload(BistromoZmienneGlobalne.dajNazwePaczkiDanych(m_context), BistromoZmienneGlobalne.dajNazwePaczkiDanych(m_context), m_context))
			{
				ftpClient.ftpDisconnect();
				throw new BistromoException("Błąd pobierania danych");
			}
			
			// The package is removed from the server after download so the next round does not
			// pick up this stale reply.
			if (!ftpClient.ftpRemoveFile(BistromoZmienneGlobalne.dajNazwePaczkiDanych(m_context)))
			{
				ftpClient.ftpDisconnect();
				throw new BistromoException("Błąd usuwania danych z FTP");
			}

			// The flag is reset because the session is closed; later failures must not disconnect
			// again.
			ftpClient.ftpDisconnect();
			bylOpenFTP = 0;
			
			BistromoZmienneGlobalne.sendMessage("Rozpakowywanie danych...", m_handler);
			File fileZip = new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePaczkiDanych(m_context));
			File katZip = new File(BistromoZmienneGlobalne.getPackageNameFiles());
			// The archive is unpacked into the same files directory the import tables and
			// zamowieniaFilter read from, and the zip is deleted once unpacked.
			BistromoZmienneGlobalne.unzip(fileZip, katZip);
			fileZip.delete();
			
			// One database connection serves every import; each selected kind runs in its own
			// transaction, so an earlier kind stays committed if a later one fails.
			dbAdapter.open();
			bylOpenDB = 1;
			
			//BITY KOMENDY: 0x01 OPERATORZY, 0x02 GRUPY TOWAROWE, 0x04 STOLIKI, 0x08 PRODUKTY, 0x10 ZAMÓWIENIA
			if ((komenda & KOMENDA_OPERATORZY) == KOMENDA_OPERATORZY)
			{
				// Going by the bit map above, komenda 0x05 runs only this operators block and the
				// tables block below.
				BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_operatorow), m_handler);
				dbAdapter.m_db.beginTransaction();
				bylStartTransakcji = 1;
				
				BistromoOperatorzyTable operatorzyTable = new BistromoOperatorzyTable(dbAdapter, m_context);
				if (!operatorzyTable.WczytajOperatorowDoBazy(dbAdapter, m_handler))
					throw new BistromoException("Błąd importu operatorów");

				// Marking success before endTransaction is what keeps the imported rows; the catch
				// ends the transaction without that mark.
				dbAdapter.m_db.setTransactionSuccessful();
				dbAdapter.m_db.endTransaction();
				bylStartTransakcji = 0;
			}
			
			if ((komenda & KOMENDA_GRUPY_TOWAROWE) == KOMENDA_GRUPY_TOWAROWE)
			{
				BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_grup_towarowych), m_handler);
				dbAdapter.m_db.beginTransaction();
				bylStartTransakcji = 1;

				BistromoGrupyTowaroweTable grupyTowaroweTable = new BistromoGrupyTowaroweTable(dbAdapter, m_context);
				if (!grupyTowaroweTable.WczytajGrupyTowaroweDoBazy(dbAdapter, m_handler))
					throw new BistromoException("Błąd importu grup towarowych");

				dbAdapter.m_db.setTransactionSuccessful();
				dbAdapter.m_db.endTransaction();
				bylStartTransakcji = 0;
			}

			if ((komenda & KOMENDA_STOLIKI) == KOMENDA_STOLIKI)
			{
				BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_stolikow), m_handler);
				dbAdapter.m_db.beginTransaction();
				bylStartTransakcji = 1;

				BistromoStolikiTable stolikiTable = new BistromoStolikiTable(dbAdapter, m_context);
				if (!stolikiTable.WczytajStolikiDoBazy(dbAdapter, m_handler))
					throw new BistromoException("Błąd importu stolików");

				dbAdapter.m_db.setTransactionSuccessful();
				dbAdapter.m_db.endTransaction();
				bylStartTransakcji = 0;
			}

			if ((komenda & KOMENDA_PRODUKTY) == KOMENDA_PRODUKTY)
			{
				BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_produktow), m_handler);
				dbAdapter.m_db.beginTransaction();
				bylStartTransakcji = 1;
				
				BistromoProduktyTable produktyTable = new BistromoProduktyTable(dbAdapter, m_context);
				if (!produktyTable.WczytajProduktyDoBazy(dbAdapter, m_handler))
					throw new BistromoException("Błąd importu produktów");
				
				dbAdapter.m_db.setTransactionSuccessful();
				dbAdapter.m_db.endTransaction();
				bylStartTransakcji = 0;
			}
			
			// The unpacked data files are deleted whichever bits were set, and before the order
			// import runs, so the listing below should no longer see them.
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuNadgrup(m_context)).delete();
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuZestawow(m_context)).delete();
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuGrupTowarowych(m_context)).delete();
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuOperatorow(m_context)).delete();
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuProduktow(m_context)).delete();
			new File(BistromoZmienneGlobalne.getPackageNameFiles() + BistromoZmienneGlobalne.dajNazwePlikuStolikow(m_context)).delete();

			if ((komenda & KOMENDA_ZAMOWIENIA) == KOMENDA_ZAMOWIENIA)
			{
				// The order table is cleared and refilled inside one transaction, so if any single
				// order file fails, the previous orders are not replaced.
				BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_zamowien), m_handler);
				BistromoZamowieniaTable zamowieniaTable = new BistromoZamowieniaTable(dbAdapter, m_context);
				// The directory listing is taken once; its length drives both the progress text,
				// e.g. "(2 z 5)", and the deletion loop after commit.
				String[] filesZam = new File(BistromoZmienneGlobalne.getPackageNameFiles()).list(zamowieniaFilter);
				
				dbAdapter.m_db.beginTransaction();
				bylStartTransakcji = 1;
				zamowieniaTable.deleteAllZamowienia();
				
				for (i = 0; i < filesZam.length; i++)
				{
					BistromoZmienneGlobalne.sendMessage(m_context.getString(R.string.import_zamowien) + "(" + Integer.toString(i + 1) + " z " + Integer.toString(filesZam.length) + ")", m_handler);
					if (filesZam[i].contains("kasuj"))
						new File(BistromoZmienneGlobalne.getPackageNameFiles() + filesZam[i]).delete();
					//SPRAWDZAMY NA WSZELKI WYPADEK
					if (	!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuGrupTowarowych(m_context)) &&
							!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuOperatorow(m_context)) && 
							!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuProduktow(m_context)) &&
							!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuStolikow(m_context)) && 
							
							!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuNadgrup(m_context)) && 
							!filesZam[i].equals(BistromoZmienneGlobalne.dajNazwePlikuZestawow(m_context)))
					{
						// A false return aborts the whole order import and names the offending
						// file in the message.
						if (!zamowieniaTable.wczytajPojedynczeZamowienieDoBazy(filesZam[i], dbAdapter, m_handler))
							throw new BistromoException("Błąd importu zamówienia / " + filesZam[i]);
					}
				}
				
				// Commit happens only after every listed file has been read in.
				dbAdapter.m_db.setTransactionSuccessful();
				dbAdapter.m_db.endTransaction();
				bylStartTransakcji = 0;
				// The order files go only once their import is kept.
				for (i = 0; i < filesZam.length; i++)
					new File(BistromoZmienneGlobalne.getPackageNameFiles() + filesZam[i]).delete();
			}
				
			// Closing here is the success path; bylOpenDB stays 1, but no exception can follow it.
			dbAdapter.close();
			
		}
		catch (Exception e)
		{
			// Ending the transaction without marking it successful drops the partial import of the
			// current kind.
			if (bylStartTransakcji == 1)
				dbAdapter.m_db.endTransaction();
			
			if (ftpClient != null)
				if (bylOpenFTP != 0)
					ftpClient.ftpDisconnect();
			
			if (dbAdapter != null)
				if (bylOpenDB != 0)
					dbAdapter.close();
			
			e.printStackTrace();
			// Uses the message when present, otherwise toString, so m_opisBledu is never left
			// empty after a failure.
			m_opisBledu.append(e.getMessage() != null ? e.getMessage() : e.toString());
			return 1;
		}
		
		return 1;
	}

}
