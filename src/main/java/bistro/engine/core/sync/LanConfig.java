package bistro.engine.core.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

/**
 * LAN (SMB) settings of the access settings screen: server (host or host:port), directory
 * (share/folder), user and password; lists the server's folders with jcifs.
 */
public class LanConfig
{
	static final String PREF_KONFIG_LAN = "PREF_KONFIG_LAN";
	static final String PREF_ADRES_LAN = "PREF_ADRES_LAN";
	static final String PREF_KATALOG_LAN = "PREF_KATALOG_LAN";
	static final String PREF_USER_LAN = "PREF_USER_LAN";
	static final String PREF_PAS_LAN = "PREF_PAS_LAN";

	static
	{
		// host names through DNS only (no NetBIOS broadcasts)
		jcifs.Config.setProperty("jcifs.resolveOrder", "DNS");
	}

	private final Context context;

	public StringBuffer server = new StringBuffer();
	public StringBuffer directory = new StringBuffer();
	public StringBuffer user = new StringBuffer();
	public StringBuffer password = new StringBuffer();

	public LanConfig(Context ctx)
	{
		context = ctx;
	}

	/** Reads the stored settings; windowsPath gives the directory with '\' separators. */
	public void load(boolean windowsPath)
	{
		final SharedPreferences preferences = context.getSharedPreferences(PREF_KONFIG_LAN, Context.MODE_PRIVATE);
		set(server, preferences.getString(PREF_ADRES_LAN, ""));
		final String dir = preferences.getString(PREF_KATALOG_LAN, "");
		set(directory, windowsPath ? dir.replace('/', '\\') : dir);
		set(user, preferences.getString(PREF_USER_LAN, ""));
		set(password, preferences.getString(PREF_PAS_LAN, ""));
	}

	public void save()
	{
		context.getSharedPreferences(PREF_KONFIG_LAN, Context.MODE_PRIVATE).edit()
			.putString(PREF_ADRES_LAN, server.toString())
			.putString(PREF_KATALOG_LAN, directory.toString())
			.putString(PREF_USER_LAN, user.toString())
			.putString(PREF_PAS_LAN, password.toString())
			.commit();
	}

	/** Lists smb://server/path/ with the user and password (hidden shares left out); not on the UI thread. */
	public SmbFile[] list(String path) throws IOException
	{
		final NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(null, user.toString(), password.toString());
		final String url = "smb://" + server.toString().trim() + "/" + (path.length() > 0 ? path + "/" : "");
		return new SmbFile(url, auth).listFiles(new jcifs.smb.SmbFileFilter()
		{
			public boolean accept(SmbFile file)
			{
				return !file.getName().endsWith("$/");
			}
		});
	}

	private static void set(StringBuffer field, String value)
	{
		field.setLength(0);
		field.append(value);
	}
}
