/*
 * Lets the user edit the FTP server address, user, password and port, plus this device's number.
 * On creation the FTP client reads the stored values and they fill the fields. The save button
 * checks that the device number is an integer, stores the four FTP values through the client and
 * the number through the global settings, then closes the screen. The four FTP fields are kept in
 * the instance-state bundle when the activity is recreated.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoFTPClient;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

public class BistromoKonfiguracjActivity extends Activity implements BistromoStaleInterface {

	private Button m_btnZapisz;
	private EditText m_etAdresFTP;
	private EditText m_etNrUrzadzenia; 
	private EditText m_etUserFTP;
	private EditText m_etPasFTP;
	private EditText m_etPortFTP;
	/**
	 * Created in onCreate before initKonfiguracja, which needs it to read the stored parameters.
	 */
	BistromoFTPClient m_ftpClient;

	/**
	 * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
	 */
	private final String m_adres = "ADRES_FTP";
	private final String m_user = "USER_FTP";
	private final String m_pas = "PAS_FTP";
	private final String m_port = "PORT_FTP";
	
	@Override
  public void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	setContentView(R.layout.bistromo_konfiguracja);
  	
  	// Must exist before initKonfiguracja runs, because that method reads the saved FTP parameters
  	// through it.
  	m_ftpClient = new BistromoFTPClient(getApplicationContext());
  	
  	// Binds the EditText fields, which the click listener below reads, and fills them with stored
  	// values.
  	initKonfiguracja();
  	m_btnZapisz = (Button)findViewById(R.id.btnZapisz);
  	m_btnZapisz.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				
				// An empty or unreadable device number only shows a toast and keeps the screen open,
				// so nothing is saved.
				if (m_etNrUrzadzenia.getText().toString().length() == 0)
				  Toast.makeText(getApplicationContext(), "Nr urządzenia nie może być pusty", Toast.LENGTH_SHORT).show();
				else
				{
			  	int nrUrzadzenia;
			  	try {
			  		// For example, "12" gives 12, while "12a" or a value beyond the int range
			  		// throws and is handled below.
			  		nrUrzadzenia = Integer.valueOf(m_etNrUrzadzenia.getText().toString());
			  	} catch (NumberFormatException nfe) {
			  		Toast.makeText(getApplicationContext(), "Nieprawidłowy nr urządzenia", Toast.LENGTH_SHORT).show();
			  		// Returning here skips both writes, so stored settings stay unchanged.
			  		return;
			  	}
			  	m_ftpClient.zapiszParametryFTP(m_etAdresFTP.getText().toString(), m_etUserFTP.getText().toString(), m_etPasFTP.getText().toString(),
			  			m_etPortFTP.getText().toString());
			  	BistromoZmienneGlobalne.setNrUrzadzenia(getApplicationContext(), nrUrzadzenia);
			  	finish();
				}
			}});
  	
  }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(m_adres, m_etAdresFTP.getText().toString());
		outState.putString(m_user, m_etUserFTP.getText().toString());
		outState.putString(m_pas, m_etPasFTP.getText().toString());
		outState.putString(m_port, m_etPortFTP.getText().toString());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		// Android calls this after onCreate, so text restored here replaces the values
		// initKonfiguracja loaded from storage.
		m_etAdresFTP.setText(savedInstanceState.getString(m_adres));
		m_etUserFTP.setText(savedInstanceState.getString(m_user));
		m_etPasFTP.setText(savedInstanceState.getString(m_pas));
		m_etPortFTP.setText(savedInstanceState.getString(m_port));
		
	  super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void initKonfiguracja() {
  	m_etAdresFTP = (EditText)findViewById(R.id.etSerwerFTP);
  	m_etUserFTP = (EditText)findViewById(R.id.etUwagi);
  	m_etPasFTP = (EditText)findViewById(R.id.etPasFTP);
  	m_etPortFTP = (EditText)findViewById(R.id.etPortFTP);
  	m_etNrUrzadzenia = (EditText)findViewById(R.id.etNrUrzadzenia);
  	StringBuffer adresFTP = new StringBuffer();
  	StringBuffer userFTP = new StringBuffer();
  	StringBuffer pasFTP = new StringBuffer();
  	StringBuffer portFTP = new StringBuffer();
  	// The four buffers act as out-parameters that this call fills before they are copied into the
  	// fields.
  	m_ftpClient.odczytajParametryFTP(adresFTP, userFTP, pasFTP, portFTP);
  	m_etAdresFTP.setText(adresFTP.toString());
  	m_etUserFTP.setText(userFTP.toString());
  	m_etPasFTP.setText(pasFTP.toString());
  	m_etPortFTP.setText(portFTP.toString());
  	// The stored integer is shown as text, for example 3 becomes "3".
  	m_etNrUrzadzenia.setText(String.valueOf(BistromoZmienneGlobalne.getNrUrzadzenia(getApplicationContext())));
	}
	
}
