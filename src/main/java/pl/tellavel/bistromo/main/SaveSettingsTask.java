/*
 * Saves the access settings off the UI thread. The constructor copies the screen's string values
 * into new FTP, LAN and TCP config objects on the calling thread. doInBackground saves each one
 * and stores the sync type in the global settings. onPostExecute shows a toast and finishes the
 * screen on the UI thread.
 */
package pl.tellavel.bistromo.main;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bistro.engine.core.sync.FtpConfig;
import bistro.engine.core.sync.LanConfig;
import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** Stores the access settings (FTP, LAN, TCP and the sync type), reports it and closes the screen. */
public class SaveSettingsTask extends AsyncTask<Void, Void, Void>
{
	private final BistromoKonfiguracjaDostepowaActivity activity;
	private final Context context;
	private final int syncType;
	private final FtpConfig ftp;
	private final LanConfig lan;
	private final TcpClient tcp;

	/**
	 * All values arrive as plain strings before execute, so doInBackground works only on these
	 * objects and the context.
	 */
	public SaveSettingsTask(BistromoKonfiguracjaDostepowaActivity activity, Context context, int syncType,
			String ftpServer, String ftpUser, String ftpPassword, String ftpPort, String ftpDir, boolean passiveMode,
			String lanServer, String lanDir, String lanUser, String lanPassword, String tcpServer)
	{
		this.activity = activity;
		this.context = context;
		this.syncType = syncType;
		ftp = new FtpConfig(context);
		ftp.server.append(ftpServer);
		ftp.user.append(ftpUser);
		ftp.password.append(ftpPassword);
		ftp.port.append(ftpPort);
		ftp.directory.append(ftpDir);
		ftp.passiveMode = passiveMode;
		lan = new LanConfig(context);
		lan.server.append(lanServer);
		lan.directory.append(lanDir);
		lan.user.append(lanUser);
		lan.password.append(lanPassword);
		tcp = new TcpClient(context);
		tcp.server.append(tcpServer);
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		ftp.save();
		lan.save();
		tcp.save();
		// The global sync type is set just before ZapiszZmienneGlobalne persists it along with the
		// other globals.
		BistromoZmienneGlobalne.syncType = syncType;
		BistromoZmienneGlobalne.ZapiszZmienneGlobalne(context);
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		Toast.makeText(context, "Konfiguracja została zapisana", Toast.LENGTH_SHORT).show();
		// Runs after doInBackground has returned, so the screen closes only once all saves are
		// done.
		activity.finish();
	}
}
