/*
 * On confirmation, downloads the device's database from FTP on a new thread. It connects through
 * DatabaseSendListener.connect, checks that the file named by DatabaseSendListener.serverName
 * exists, downloads it to path with ftpDownloadAPK, and disconnects. The resulting message, or the
 * text from TestClickListener.error, is shown through TestClickListener.show.
 */
package pl.tellavel.bistromo.main;

import android.content.DialogInterface;

import pl.tellavel.bistromo.adaptery.BistromoFTPClient;

/** "Tak" to downloading the database: replaces the file at path with <device>_database.db from the server. */
public class DatabaseDownloadListener implements DialogInterface.OnClickListener
{
	private final BistromoKonfiguracjaDostepowaActivity activity;
	private final String path;

	public DatabaseDownloadListener(BistromoKonfiguracjaDostepowaActivity activity, String path)
	{
		this.activity = activity;
		this.path = path;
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
					final BistromoFTPClient client = DatabaseSendListener.connect(activity);
					final String name = DatabaseSendListener.serverName(activity);
					// A null from ftpFileExists means the file is missing. In that case no
					// download is attempted, but the client is still disconnected below.
					if(client.ftpFileExists(name) == null)
					{
						message = "Brak bazy danych " + name + " na serwerze.";
					}
					else if(client.ftpDownloadAPK(name, path, activity))
					{
						message = "Baza danych została pobrana z serwera.";
					}
					else
					{
						message = "Błąd pobierania bazy danych.";
					}
					client.ftpDisconnect();
				}
				catch(Exception e)
				{
					message = TestClickListener.error(e);
				}
				TestClickListener.show(activity, message);
			}
		}).start();
	}
}
