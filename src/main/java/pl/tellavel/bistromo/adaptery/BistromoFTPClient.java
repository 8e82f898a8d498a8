package pl.tellavel.bistromo.adaptery;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

public class BistromoFTPClient implements BistromoStaleInterface{
	/*** CLASS VARIABLES ***/
	public FTPClient mFTPClient;
	private static SharedPreferences m_preferences;
	private  Context m_context;	
	
	public BistromoFTPClient()	{	}
	public BistromoFTPClient(Context context) {
		this();
		m_context = context;
	}

	public StringBuffer m_adresFTP = new StringBuffer();
	public StringBuffer m_userFTP = new StringBuffer();
	public StringBuffer m_pasFTP = new StringBuffer();
	public StringBuffer m_portFTP = new StringBuffer();

	public void odczytajParametryFTP(StringBuffer adresFTP, StringBuffer userFTP, StringBuffer pasFTP, StringBuffer portFTP)	{
		m_preferences = m_context.getSharedPreferences(PREF_KONFIG_FTP, Context.MODE_PRIVATE);
		if (adresFTP != null)
		{
			adresFTP.setLength(0);
			adresFTP.append(m_preferences.getString(PREF_ADRES_FTP, ""));
		}
		if (userFTP != null)
		{
			userFTP.setLength(0);
			userFTP.append(m_preferences.getString(PREF_USER_FTP, ""));
		}
		if (pasFTP != null)
		{
			pasFTP.setLength(0);
			pasFTP.append(m_preferences.getString(PREF_PAS_FTP, ""));
		}
		if (portFTP != null)
		{
			portFTP.setLength(0);
			portFTP.append(m_preferences.getString(PREF_PORT_FTP, "21"));
		}
	}

	public void zapiszParametryFTP(String adresFTP, String userFTP, String pasFTP, String portFTP)	{
		SharedPreferences.Editor preferencesEditor = m_preferences.edit();
		preferencesEditor.putString(PREF_ADRES_FTP, adresFTP);
		preferencesEditor.putString(PREF_USER_FTP, userFTP);
		preferencesEditor.putString(PREF_PAS_FTP, pasFTP);
		preferencesEditor.putString(PREF_PORT_FTP, portFTP);
		preferencesEditor.commit();
	}
	/** 
	 * Metoda ustanawia połączenie FTP przez klase apache.commons.net.ftp.FTPClient.
	 * @return boolean - true/false
	 */
	public boolean ftpConnect(){
		odczytajParametryFTP(m_adresFTP, m_userFTP, m_pasFTP, m_portFTP);
		return ftpConnect(m_adresFTP.toString(),m_userFTP.toString(),m_pasFTP.toString(),Integer.parseInt(m_portFTP.toString()));
	}
	/** 
	 * Metoda ustanawia połączenie FTP przez klase apache.commons.net.ftp.FTPClient.
	 * @param String host - Adres host do którego jest ustanawiane połączenie
	 * @param String username - nazwa użytkownika
	 * @param String password - hasło
	 * @param int port - numer portu
	 * @return boolean - true/false
	 */
	public boolean ftpConnect(String host, String username, String password, int port){
		try {
			boolean status = false;
			mFTPClient = new FTPClient();
			mFTPClient.connect(host, port);
			if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
				status = mFTPClient.login(username, password);
				/* domyślnie tryb tekstowy; metody pobierania same przełączają na binarny */
				mFTPClient.setFileType(FTP.ASCII_FILE_TYPE);
				mFTPClient.enterLocalPassiveMode();
				return status;
			}
		} catch (Exception e) {
			Log.d("Bistromo","Error: could not connect to host " + host );
		}
		ftpDisconnect();
		return false;
	}

	/** 
	 * Metoda zamyka połączenie FTP przez klase apache.commons.net.ftp.FTPClient.
	 * @return boolean - true/false
	 */
	public boolean ftpDisconnect(){
		try {
			mFTPClient.logout();
			mFTPClient.disconnect();
			return true;
		} catch (Exception e) {
			Log.d("Bistromo","Error occurred while disconnecting from ftp server.");
			try {
				mFTPClient.disconnect();
			} catch (Exception e2) {
			}
		}
		return false;
	}
	/** 
	 * Metoda zwraca obecna sciezke katalogu w serwerze FTP.
	 * @return String - zwracana wartosc sciezki katalogu
	 */
	public String ftpGetCurrentWorkingDirectory() {
		try {
			return mFTPClient.printWorkingDirectory();
		} catch(Exception e) {
			Log.d("Bistromo","Error: could not get current working directory.");
		}
		return null;
	}
	/** 
	 * Metoda zmienia obecna sciezke katalogu w serwerze FTP. Metoda przez klase należącą do apache.commons.net.ftp.FTPClient.
	 * @param String directory_path - sciezka katalogu na który zmieniana jest
	 * @return boolean - true/false
	 */
	public boolean ftpChangeDirectory(String directory_path) {
		try {    
			return mFTPClient.changeWorkingDirectory(directory_path);
		} catch(Exception e) {
			Log.d("Bistromo","Error: could not change directory to " + directory_path);
		}
		return false;
	}
	/** 
	 * Metoda drukuje liste plików w obecnym katalogu FTP.
	 * @param String dir_path - nazwa katalogu do wypisania
	 */
	public void ftpPrintFilesList(String dir_path){
		try {
			FTPFile[] ftpFiles = mFTPClient.listFiles(dir_path);
			for (FTPFile file : ftpFiles){
				String path = file.getName();
				if (file.isFile()) {
					Log.i("Bistromo","File : " + path);
				}else{
					Log.i("Bistromo","Directory : " + path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 
	 * Tworzy katalog o podanej nazwie.
	 * @param String new_dir_path - nazwa nowego katalogu
	 * @return boolean - true/false
	 */
	public boolean ftpMakeDirectory(String new_dir_path){
		try {
			return mFTPClient.makeDirectory(new_dir_path);
		} catch (Exception e) {
			Log.d("Bistromo", "Error: could not create new directory named " + new_dir_path);
		}
		return false;
	}
	/** 
	 * Usuwa katalog o podanej nazwie.
	 * @param String dir_path - nazwa katalogu o usunięcia
	 * @return boolean - true/false
	 */
	public boolean ftpRemoveDirectory(String dir_path){
		try {
			return mFTPClient.removeDirectory(dir_path);
		} catch (Exception e) {
			Log.d("Bistromo", "Error: could not remove directory named " + dir_path);
		}
		return false;
	}
	/** 
	 * Usuwa plik o podanej nazwie.
	 * @param String filePath - nazwa pliku o usunięcia
	 * @return boolean - true/false
	 */
	public boolean ftpRemoveFile(String filePath){
		try {
			return mFTPClient.deleteFile(filePath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/** 
	 * Zmienia nazwe pliku na serwerze FTP.
	 * @param String from - poprzednia nazwa pliku
	 * @param String to - nowa nazwa pliku
	 * @return boolean - true/false
	 */
	public boolean ftpRenameFile(String from, String to) {
		try {
			return mFTPClient.rename(from, to);
		} catch (Exception e) {
			Log.d("Bistromo", "Could not rename file: " + from + " to: " + to);
		}
		return false;
	}
	/**
	 * Download file from ftp server.
	 * @param srcFilePath - complete path of ftp server to file
	 * @param desFilePath - complete path where you want to save file, including file name and extension
	 * @return true if success
	 */
	public boolean ftpDownload(String srcFilePath, String desFilePath, Context context){
		boolean status = false;
		try {
			FileOutputStream desFileStream = context.openFileOutput(desFilePath, Context.MODE_PRIVATE);
			try {
				/* Odbierany plik moze być zarówno tekstowy jak i binarny (np XML, XLS) */
				mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
				status = mFTPClient.retrieveFile(srcFilePath, desFileStream);
			} finally {
				desFileStream.close();
			}
			return status;

		} catch (Exception e) {
			Log.d("Bistromo", "download failed");
		}

		return status;
	}
	/** 
	 * Metoda pobiera plik z serwera ftp do odpowiedniego katalogu w aplikacji
	 * @param String srcFilePath - pełna ścieżka do pliku na serwerze
	 * @param String desFilePath - pełna ścieżka gdzie należy zapisać plik
	 * @param Context context - kontekst aplikacji
	 * @return boolean - true/false
	 */
	public boolean ftpDownloadAPK(String srcFilePath, String desFilePath, Context context){
		boolean status = false;
		try {
			File desFile = new File(desFilePath);
			if(!desFile.exists()){
				desFile.createNewFile();
			}
			FileOutputStream desFileStream = new FileOutputStream(desFile,false); 
			try {
				/* Odbierany plik moze być zarówno tekstowy jak i binarny (np XML, XLS) */
				mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
				status = mFTPClient.retrieveFile(srcFilePath, desFileStream);
			} finally {
				desFileStream.close();
			}
			return status;

		} catch (Exception e) {
			Log.d("Bistromo","download failed");
		}
		return status;
	}
	/**
	 * Download file from ftp server.
	 * @param srcFilePath - complete path of ftp server to file
	 * @param desFilePath - complete path where you want to save file, including file name and extension
	 * @param fileType - int, either FTP.BINARY_FILE_TYPE or FTP.ASCII_FILE_TYPE
	 * @return true if success
	 */
	public boolean ftpDownload(String srcFilePath, String desFilePath, Context context, int fileType){
		boolean status = false;
		try{
			FileOutputStream desFileStream = context.openFileOutput(desFilePath, Context.MODE_PRIVATE);
			try {
				mFTPClient.setFileType(fileType);
				status = mFTPClient.retrieveFile(srcFilePath, desFileStream);
			} finally {
				desFileStream.close();
			}
		} catch (Exception e) {
			Log.d("Bistromo","download failed");
		}
		return status;
	}
	/**
	 * Ustawia sposób przesyłania plików przez sieć
	 * @param fileType - int, either FTP.BINARY_FILE_TYPE or FTP.ASCII_FILE_TYPE
	 * @return true if success
	 */
	public boolean setFileType(int fileType){
		boolean status = false;
		try{
			mFTPClient.setFileType(fileType);
			status = true;
		} catch (Exception e) {
			Log.d("Bistromo","download failed");
		}
		return status;
	}
	/**
	 * Upload file to ftp server.
	 * @param srcFilePath - complete path of your android phone or device to file
	 * @param desFileName - how you want to name new file at server side
	 * @return true if success
	 */
	public boolean ftpUpload(String srcFilePath, String desFileName, Context context){
		boolean status = false;
		try {
			FileInputStream srcFileStream = context.openFileInput(srcFilePath);
			try {
				status = mFTPClient.storeFile(desFileName, srcFileStream);
			} finally {
				srcFileStream.close();
			}
			return status;
		} catch (Exception e) {
			Log.d("Bistromo", "upload failed: "+e);
		}
		return status;
	}
	/**
	 * Check if a file with this name exists on FTP. FTP names are case insensitive, therefore this method is case insensitive.
	 * @return String - name of file on ftp, or null if it does not exists
	 */
	public String ftpFileExists(String name) {
		String realname = null;
		try {
			String[] names = mFTPClient.listNames();
			if (names.length != 0) {
				for (int i=0; i<names.length; i++) {
					if (name.toUpperCase().equals(names[i].toUpperCase()) ) {
						realname = names[i];
						break;
					}
				}
			}
		} catch (Exception e) {
			Log.d("Bistromo", "ftpFileExists failed: " + e);
		}
		return realname;
	}
	/**
	 * Returns size of a file on the FTP.
	 * @param filePath - path to file on FTP
	 * @return long size of file in bytes, 0 if the file does not exist or -1 on error
	 */
	public long getFileSize(String filePath) {
		try {
			FTPFile[] files = mFTPClient.listFiles(filePath);
			long size = 0;
			/* Check if one file exist on FTP */
			if (files.length == 1 && files[0].isFile()) {
				size = files[0].getSize();
			}
			return size;
		} catch (Exception e) {
			Log.d("Bistromo", "getFileSize failed: " + e);
		}
		return -1;
	}
}
