/*
 * Uploads a local database copy to the FTP server when the dialog button is pressed, doing the
 * network work on a new thread instead of the UI thread. onClick gets a logged-in client from
 * connect, stores the file under the name from serverName, and reports the outcome through
 * TestClickListener.show. The two static helpers are package-visible, so other listeners on the
 * access settings screen can reuse them.
 */
package pl.tellavel.bistromo.main;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.net.ftp.FTP;

import bistro.engine.core.sync.FtpConfig;
import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** "Tak" to sending the database copy: uploads it over FTP (stored settings) as <device>_database.db. */
public class DatabaseSendListener implements DialogInterface.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;
	private final File file;

	public DatabaseSendListener(BistromoKonfiguracjaDostepowaActivity activity, File file)
	{
		this.activity = activity;
		this.file = file;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String message;
				try
				{
					final BistromoFTPClient client = connect(activity);
					final FileInputStream in = new FileInputStream(file);
					client.setFileType(FTP.BINARY_FILE_TYPE);
					// storeFile reports a refused upload by returning false rather than throwing,
					// so that case gets its own message. An exception above this point, such as a
					// missing file, goes to the catch instead.
					final boolean sent = client.mFTPClient.storeFile(serverName(activity), in);
					in.close();
					client.ftpDisconnect();
					message = sent ? "Baza danych została wysłana na serwer." : "Błąd wysyłania bazy danych.";
				}
				catch(Exception e)
				{
					message = TestClickListener.error(e);
				}
				// Runs for both outcomes; show posts the dialog to the UI thread because this code
				// runs on the worker thread.
				TestClickListener.show(activity, message);
			}
		}).start();
	}

	/** Logs in with the stored FTP settings. */
	static BistromoFTPClient connect(Context ctx) throws Exception
	{
		// load fills the config from the stored settings, and connect is only called after it.
		final FtpConfig ftp = new FtpConfig(ctx.getApplicationContext());
		ftp.load();
		return ftp.connect();
	}

	/** The database's name on the server. */
	static String serverName(Context ctx)
	{
		// Example: a device number text of 3 gives 3_database.db, so copies from devices with
		// different numbers get different names.
		return BistromoZmienneGlobalne.getNrUrzadzeniaTxt(ctx) + "_database.db";
	}
}
