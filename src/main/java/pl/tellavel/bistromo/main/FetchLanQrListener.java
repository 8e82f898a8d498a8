/*
 * Starts a QR scan through the scanner app's SCAN intent, or explains in a dialog that no scanner
 * is installed. The scan result returns to the access settings screen under REQUEST_QR.
 */
package pl.tellavel.bistromo.main;

import android.content.Intent;
import android.view.View;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** QR: asks a scanner app for the LAN settings code (request 2, answered in onActivityResult). */
public class FetchLanQrListener implements View.OnClickListener
{
	static final String SCAN = "com.google.zxing.client.android.SCAN";
	static final int REQUEST_QR = 2;

	private final BistromoKonfiguracjaDostepowaActivity activity;

	public FetchLanQrListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		final Intent intent = new Intent(SCAN);
		// resolveActivity returns null when no installed app handles the action; starting such an
		// intent would throw ActivityNotFoundException.
		if(intent.resolveActivity(activity.getPackageManager()) == null)
		{
			BistromoZmienneGlobalne.pokazDialogInfo("Brak aplikacji do skanowania kodów QR."
					+ "\n\nZainstaluj skaner kodów kreskowych (np. Barcode Scanner).", activity);
			return;
		}
		activity.startActivityForResult(intent, REQUEST_QR);
	}
}
