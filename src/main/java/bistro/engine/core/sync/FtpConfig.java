/*
 * Holds the FTP settings being edited as mutable buffers, loads them from the PREF_KONFIG_FTP
 * preferences, saves them back, and opens a logged-in client from them. Server, user, password and
 * port are filled by BistromoFTPClient.odczytajParametryFTP, while the directory and the passive
 * flag are read here directly. connect parses the port, logs in, switches to active mode if
 * requested and enters the directory. It throws BistromoException with a readable message at the
 * first step that fails.
 */
package bistro.engine.core.sync;

import android.content.Context;
import android.content.SharedPreferences;

import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.klasy.BistromoException;

/**
 * FTP settings of the access settings screen: the same stored values (PREF_KONFIG_FTP) that
 * BistromoFTPClient reads for the sync, plus the directory and the passive mode.
 */
public class FtpConfig implements BistromoStaleInterface
{
	/**
	 * Key of the passive mode flag in the same preference file; the flag defaults to true when the
	 * key is absent.
	 */
	static final String PREF_TRYB_PASYWNY_FTP = "PREF_TRYB_PASYWNY_FTP";

	private final Context context;

	/**
	 * The screen edits these buffers in place. load clears and refills directory itself, while the
	 * other four are filled by odczytajParametryFTP.
	 */
	public StringBuffer server = new StringBuffer();
	public StringBuffer user = new StringBuffer();
	public StringBuffer password = new StringBuffer();
	public StringBuffer port = new StringBuffer();
	public StringBuffer directory = new StringBuffer();
	public boolean passiveMode = true;

	public FtpConfig(Context ctx)
	{
		context = ctx;
	}

	public void load()
	{
		new BistromoFTPClient(context).odczytajParametryFTP(server, user, password, port);
		final SharedPreferences preferences = context.getSharedPreferences(PREF_KONFIG_FTP, Context.MODE_PRIVATE);
		directory.setLength(0);
		directory.append(preferences.getString(PREF_KATALOG_FTP, ""));
		passiveMode = preferences.getBoolean(PREF_TRYB_PASYWNY_FTP, true);
	}

	public void save()
	{
		// commit writes synchronously, so all six values are stored before save returns.
		context.getSharedPreferences(PREF_KONFIG_FTP, Context.MODE_PRIVATE).edit()
			.putString(PREF_ADRES_FTP, server.toString())
			.putString(PREF_USER_FTP, user.toString())
			.putString(PREF_PAS_FTP, password.toString())
			.putString(PREF_PORT_FTP, port.toString())
			.putString(PREF_KATALOG_FTP, directory.toString())
			.putBoolean(PREF_TRYB_PASYWNY_FTP, passiveMode)
			.commit();
	}

	/** Logs in with these settings and enters the directory (when set); not on the UI thread. */
	public BistromoFTPClient connect() throws BistromoException
	{
		final int portNr;
		try
		{
			// The port is trimmed and parsed before any network work. For example, " 21 " gives
			// 21, while "abc" or an empty field ends in BistromoException.
			portNr = Integer.parseInt(port.toString().trim());
		}
		catch(NumberFormatException e)
		{
			throw new BistromoException("Błędny port FTP: " + port);
		}

		final BistromoFTPClient client = new BistromoFTPClient(context);
		// A failed login is split by connection state. If the client is still connected, the
		// server answered but refused the credentials, so the client is disconnected first;
		// otherwise the server was not reached.
		if(!client.ftpConnect(server.toString().trim(), user.toString(), password.toString(), portNr))
		{
			if(client.mFTPClient.isConnected())
			{
				client.ftpDisconnect();
				throw new BistromoException("Błędny użytkownik lub hasło FTP");
			}
			throw new BistromoException("Brak połączenia z serwerem FTP " + server + ":" + portNr);
		}
		if(!passiveMode)
		{
			// Active mode is set only when passive mode is off, and only after login.
			client.mFTPClient.enterLocalActiveMode();
		}
		// An empty directory keeps the login directory. A failed change disconnects before
		// throwing, so the caller never receives a half-set-up client.
		if(directory.length() > 0 && !client.ftpChangeDirectory(directory.toString()))
		{
			client.ftpDisconnect();
			throw new BistromoException("Brak katalogu FTP: " + directory);
		}
		return client;
	}
}
