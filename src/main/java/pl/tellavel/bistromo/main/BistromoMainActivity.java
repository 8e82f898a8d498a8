/*
 * Serves as the start screen. It shows the app's build date, taken from the APK, and offers a
 * login button and a menu entry that opens the configuration screen. Login runs an AsyncTask that
 * syncs operators, product groups, products and orders in the background while a non-cancelable
 * progress dialog is shown. Progress text reaches the dialog through the Handler callback. Any
 * error collected in the sync object's m_opisBledu buffer ends in an alert, and a clean run opens
 * the operators screen.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoSynchronizacja;

public class BistromoMainActivity extends Activity implements Handler.Callback, BistromoStaleInterface {
	
	private Button m_btnZaloguj;
	/**
	 * Created on the UI thread with this activity as callback, so messages the sync posts from the
	 * background run handleMessage on the UI thread.
	 */
	private Handler m_handler = new Handler(this);
	private ProgressDialog m_progressDialog;
	/**
	 * Created lazily on the first login and reused by later logins.
	 */
	private BistromoSynchronizacja m_synchronizacja;
	private TextView m_tvProgram;
	
	/**  Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bistromo_main_activity);
    // Loads global settings before any screen or sync code reads them.
    BistromoZmienneGlobalne.OdczytajZmienneGlobalne(getApplicationContext());
    
    m_tvProgram=(TextView)findViewById(R.id.tvProgram);
    m_tvProgram.setText("Program z dnia "+pobierzDateProgramu());
    
   	m_btnZaloguj = (Button)findViewById(R.id.btnZalogujSie);
  	m_btnZaloguj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
  			CZalogujOperatora zO = new CZalogujOperatora();
  			zO.execute();	
			}
		});
    
  }
  
  @Override
  public void onStart() {
  	super.onStart();
  }
  
  @Override
  protected void onDestroy() {
  	super.onDestroy();
  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater mI = getMenuInflater();
    mI.inflate(R.menu.bistromo_main_activity_menu, menu);
		return true;
	}
	
	/**
	 * Returns true for the configuration item, otherwise whatever the superclass decides.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		boolean b;
		
    switch (item.getItemId()) {
      case R.id.menu_konfiguracja: {
      	intent = new Intent(getApplicationContext(), BistromoKonfiguracjActivity.class);
        startActivity(intent); 
        b = true; 
        break;
      }
      default: {
      	b= super.onOptionsItemSelected(item);
      }
    }

    return b;
	}
	
	private void PokazOperatorow(){
		
  Intent intent;
		
		intent = new Intent(getApplicationContext(), BistromoOperatorzyActivity.class);
		startActivity(intent);
	}

	//handler do wyświetlania komunikatów
	public boolean handleMessage(Message msg) {
		// Assumes onPreExecute has already created m_progressDialog, which holds while the sync
		// posts messages during a login.
		String opis = msg.getData().getString(OPIS);
		m_progressDialog.setMessage(opis);
		return true;
	}
	
	/**
	 * Uses the modification time of the classes.dex entry inside the installed APK as the program
	 * date, formatted like 2020-05-31. Any failure leaves "N/A".
	 */
	private String pobierzDateProgramu(){
		String dateAsString="N/A";
		
		try {
		    ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
		    ZipFile zf = new ZipFile(ai.sourceDir);
		    ZipEntry ze = zf.getEntry("classes.dex");
		    zf.close();
		    // The entry was read before the zip was closed, so its time is still available here.
		    long time = ze.getTime();
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		    dateAsString = formatter.format(new Date(time));
		} catch (Exception e) {
		}
		
		return dateAsString;
	}
	
	//logowanie operatora
	private class CZalogujOperatora extends AsyncTask<String, Void, String> {

		CZalogujOperatora(){}
		
		@Override
		protected void onPreExecute() {
			
			m_progressDialog = new ProgressDialog(BistromoMainActivity.this);
			m_progressDialog.setTitle("Przetwarzanie");
			m_progressDialog.setMessage("Proszę czekać...");
			// Keeps the user from dismissing the dialog or starting another action while the sync
			// runs.
			m_progressDialog.setCancelable(false);
			m_progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			try{
			  if (m_synchronizacja == null)
			  	m_synchronizacja = new BistromoSynchronizacja(getApplicationContext(), m_handler);
		    	
		    // Clears text from an earlier attempt so only this run's errors decide the outcome.
		    m_synchronizacja.m_opisBledu.setLength(0);
				
				//pobierz operatorów
		    m_synchronizacja.synchronizuj(KOMENDA_OPERATORZY | KOMENDA_GRUPY_TOWAROWE | KOMENDA_PRODUKTY | KOMENDA_ZAMOWIENIA);
				
		  }
		  catch (Exception e) {
		    e.printStackTrace();
		    // Falls back to toString when the exception has no message, so the buffer is never
		    // left empty after a failure.
		    m_synchronizacja.m_opisBledu.append(e.getMessage() != null ? e.getMessage() : e.toString());
		  }
			
			// The result is unused; the outcome is carried in m_opisBledu instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the alert or the next activity, so the dialog is not left over
			// either one.
			m_progressDialog.dismiss();
			
			// Non-empty error text means the sync failed, so an alert is shown and the operators
			// screen is not opened.
			if (m_synchronizacja.m_opisBledu.length() != 0) {
				new AlertDialog.Builder(BistromoMainActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Uwaga")
				.setMessage(m_synchronizacja.m_opisBledu.toString())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).setCancelable(false).show();
			  
			} 
			else
				PokazOperatorow();
		}
	}
	
}
