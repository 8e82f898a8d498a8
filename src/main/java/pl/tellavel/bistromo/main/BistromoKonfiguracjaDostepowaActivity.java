/*
 * Shows the access-configuration screen, where the user picks a synchronization type (LAN, FTP or
 * TCP) with a spinner and edits the connection fields for that type. onCreate fills the fields
 * from the stored FTP, LAN and TCP configs and from global device values, and wires buttons and
 * labels to listener objects built with this activity. The static helpers saveConfig,
 * exportDatabase and downloadDatabase take the activity as a parameter and read its fields
 * directly. A QR scan result arrives through onActivityResult and fills the LAN fields. Edits that
 * are not yet saved survive recreation through the instance-state bundle.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import bistro.engine.core.sync.FtpConfig;
import bistro.engine.core.sync.LanConfig;
import bistro.engine.core.sync.TcpClient;
import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

public class BistromoKonfiguracjaDostepowaActivity extends Activity implements ActivityCallback
{
	long timestamp = 0;

	/**
	 * Each config object is built and loaded in onCreate and then only used to seed the input
	 * fields; the values the user edits are read back from the fields, not from these objects.
	 */
	FtpConfig ftpConfig;
	TcpClient tcpConfig;
	LanConfig lanConfig;
	
	/**
	 * The selected position is the sync type index that showSyncPanel switches on, and the value
	 * saveConfig hands to the save task.
	 */
	Spinner syncTypeSpinner;
	
	EditText ftpServerField;
	EditText ftpUserField;
	EditText ftpPasswordField;
	EditText ftpPortField;
	EditText ftpDirField;
	EditText ftpDeviceNumberField;
	EditText lanDeviceNumberField;
	private EditText ftpDeviceIdField;
	private EditText lanDeviceIdField;
	CheckBox passiveModeCheckBox;
	
	EditText lanServerField;
	EditText lanDirField;
	EditText lanUserField;
	EditText lanPasswordField;
	
	//TCP
	EditText tcpServerField;
	EditText tcpDeviceNumberField;
	private EditText tcpDeviceIdField;
	
	private TextView lanDirLabel;
	private TextView lanServerLabel;
	private TextView ftpDirLabel;
	private TextView ftpServerLabel;
	
	private Button lanSetServerButton;
	private Button lanSetDirButton;
	
	private Button testButton;
	private Button saveButton;
	private Button tcpSetServerButton;
	
	private Button lanQrButton;
	
	private TextView demoInfoView;
	
	private TableLayout ftpLayout;
	private TableLayout lanLayout;
	private TableLayout tcpLayout;
	
	int counter = 0;
	int syncType = 0;
	
	/**
	 * Fails fast with a NullPointerException on a null activity, because every argument below is
	 * read from that activity's widgets.
	 */
	static void saveConfig(final BistromoKonfiguracjaDostepowaActivity context)
	{
		if(context == null)
		{
			throw new NullPointerException();
		}
		
		// The values are taken from the widgets on the calling thread, and only plain strings and
		// flags go to the task. Backslashes in the LAN directory become forward slashes, so
		// "\\srv\share" is stored as "//srv/share". The device number and id fields are not among
		// the values passed.
		final SaveSettingsTask task = new SaveSettingsTask(context,
				context.getApplicationContext(),
				context.syncTypeSpinner.getSelectedItemPosition(),
				context.ftpServerField.getText().toString(),
				context.ftpUserField.getText().toString(), 
				context.ftpPasswordField.getText().toString(), 
				context.ftpPortField.getText().toString(),
				context.ftpDirField.getText().toString(),
				context.passiveModeCheckBox.isChecked(),
				context.lanServerField.getText().toString(),
				context.lanDirField.getText().toString().replace('\\', '/'),
				context.lanUserField.getText().toString(), 
				context.lanPasswordField.getText().toString(), 
				context.tcpServerField.getText().toString());
		
		task.execute();
	}
	
	/**
	 * Copies the live database file into the app's external files directory, then asks whether to
	 * send the copy to the server.
	 */
	static void exportDatabase(final BistromoKonfiguracjaDostepowaActivity ctx)
	{
		if(ctx == null)
		{
			throw new NullPointerException();
		}
		
        try
        {
            // getExternalFilesDir can return null when external storage is unavailable, so both
            // null and a non-writable directory lead to the "cannot save" toast.
            File sd = ctx.getExternalFilesDir(null);
            if(sd != null && sd.canWrite())
            {
                final String  currentDBPath   = ctx.getDatabasePath("database.db").getPath();
                final File currentDB = new File(currentDBPath);
                final File backupDB = new File(sd, "db_bistro.sqlite");

                if (currentDB.exists())
                {
                	// try-with-resources closes both channels before the dialog appears, so the
                	// backup file is complete by the time the send listener can use it.
                	// transferFrom writes src.size() bytes starting at position 0 of the backup
                	// file.
                	try (final FileChannel src = new FileInputStream(currentDB).getChannel();
                	     final FileChannel dst = new FileOutputStream(backupDB).getChannel())
                	{
                        dst.transferFrom(src, 0, src.size());
                	}
                    
					final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("Uwaga");
					builder.setMessage("Baza danych została zapisana!\nWysłać ją na serwer?");
					// Only the "yes" button does anything: it hands the backup file to
					// DatabaseSendListener. "No" just closes the dialog, and setCancelable(false)
					// blocks dismissal by the back button.
					builder.setPositiveButton(R.string.tak,
							new DatabaseSendListener(ctx, backupDB));
					builder.setNegativeButton(R.string.nie, null);
					builder.setCancelable(false);
					builder.show();
                }
                else
                {
                	Toast.makeText(ctx.getApplicationContext(), "Baza danych nie istnieje!", Toast.LENGTH_SHORT).show(); 
                }
            }
            else
            {
            	Toast.makeText(ctx.getApplicationContext(), "Nie mogę zapisać bazy danych!", Toast.LENGTH_SHORT).show(); 
            }
        }
        catch (Exception e)
        {
        	// An exception with a null message is swallowed with no feedback to the user.
        	if(e.getMessage() != null)
        	{
        		Toast.makeText(ctx.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show(); 
        	}
        }
	}
	
	/**
	 * Replaces nothing itself. It only asks for confirmation and passes the live database path to
	 * DatabaseDownloadListener, which runs on "yes".
	 */
	static void downloadDatabase(final BistromoKonfiguracjaDostepowaActivity ctx)
	{
		if(ctx == null)
		{
			throw new NullPointerException();
		}
		
		try
		{
			final String  currentDBPath   = ctx.getDatabasePath("database.db").getPath();

			final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("Uwaga");
			builder.setMessage("Czy chcesz pobrać bazę danych z serwera!\n\n"+
						"Bieżąca baza danych zostanie zastąpiona i WSZYSTKIE BIEŻĄCE DANE ZOSTANĄ UTRACONE!!!");
			builder.setPositiveButton(R.string.tak,
					new DatabaseDownloadListener(ctx, currentDBPath));
			builder.setNegativeButton(R.string.nie, null);
			builder.setCancelable(false);
			builder.show();
		}
		catch(Exception e)
		{
			if(e.getMessage() != null)
			{
				Toast.makeText(ctx.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Handles only the QR request code. Results for other request codes, and cancelled scans,
		// change no field.
		if(requestCode == FetchLanQrListener.REQUEST_QR)
		{
			if(resultCode == RESULT_OK)
			{
				final String str = intent.getStringExtra("SCAN_RESULT");
				
				final StringBuffer lanHost = new StringBuffer();
				final StringBuffer lanDir = new StringBuffer();
				final StringBuffer lanUser = new StringBuffer();
				final StringBuffer lanPassword = new StringBuffer();
					
				// QR content: host, directory, user and password separated by tabs
				int current = 0;
				for(int i = 0; i < str.length(); i++)
				{
					if(str.charAt(i) == 9)
					{
						current++;
						continue;
					}
					
					if(current == 0)
					{						
						lanHost.append(str.charAt(i));
						continue;
					}
					
					if(current == 1)
					{
						lanDir.append(str.charAt(i));
						continue;
					}
					
					if(current == 2)
					{
						lanUser.append(str.charAt(i));
						continue;
					}
					
					if(current == 3)
					{
						lanPassword.append(str.charAt(i));
						continue;
					}
				}
		
				lanServerField.setText(lanHost.toString());
				
				// Applies the same backslash-to-slash normalisation as saveConfig, so a scanned
				// directory looks the same as one that has been saved.
				lanDirField.setText(lanDir.toString().replace('\\', '/'));
		
				lanUserField.setText(lanUser.toString());
				

				// password in the QR code is XOR-masked with (90 + position)
				StringBuffer lanPassword2 = new StringBuffer();
				for(int i = 0; i < lanPassword.length(); i++)
				{
					// Java's + binds tighter than ^, so each character is XORed with 90 + i.
					// Character 0 uses 90 and character 1 uses 91. The key depends on the
					// position, so the same character gives different results at different
					// positions.
					lanPassword2.append((char)(lanPassword.charAt(i) ^ 90+i));
				}
				lanPasswordField.setText(lanPassword2.toString());
				
				// The QR code carries no device number, so the user is reminded only when the LAN
				// device number field is still empty.
				if(lanDeviceNumberField.getText().toString().length() == 0)
				{
					BistromoZmienneGlobalne.pokazDialogInfo("Ustawiono konfigurację z kodu QR."
							+ "\n\nNależy jeszcze ustawić nr urządzenia.", this);
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bistromo_konfiguracja_dostepowa);

		syncTypeSpinner = (Spinner)findViewById(R.id.spinTypSynchronizacji);
		// The adapter's item order fixes the meaning of each spinner position, which must match
		// the 0–3 cases in showSyncPanel.
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplicationContext(), R.array.array_typ_synchronizacji, R.layout.spinner);
	    adapter.setDropDownViewResource(R.layout.spinner_drop_down);
	    syncTypeSpinner.setAdapter(adapter);
	    syncTypeSpinner.setOnItemSelectedListener(new SyncTypeSelectedListener(this));
	    // A stored type outside 0..3 falls back to position 0, which shows no panel and keeps the
	    // test button disabled.
	    if(BistromoZmienneGlobalne.syncType == 0
	    		|| BistromoZmienneGlobalne.syncType == 1
	    		|| BistromoZmienneGlobalne.syncType == 2
	    		|| BistromoZmienneGlobalne.syncType == 3)
	    {
	    	syncTypeSpinner.setSelection(BistromoZmienneGlobalne.syncType);
	    }
	    else
	    {
	    	syncTypeSpinner.setSelection(0);
	    }
	    
	    ftpLayout = (TableLayout)findViewById(R.id.tableLayoutFTP);
	    lanLayout = (TableLayout)findViewById(R.id.tableLayoutLAN);
	    tcpLayout = (TableLayout)findViewById(R.id.tableLayoutTCP);
	    
	    demoInfoView = (TextView)findViewById(R.id.tvInfoKonfiguracjaDemo);
	    
	    // At this point testButton has not been looked up yet and is still null. This call
	    // therefore only sets panel visibility, and it is why showSyncPanel checks every view for
	    // null.
	    showSyncPanel(syncTypeSpinner.getSelectedItemPosition());
	    		
		saveButton = (Button)findViewById(R.id.btnZapisz);
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		testButton = (Button)findViewById(R.id.btnTestuj);
		testButton.setOnClickListener(new TestClickListener(this));
		
		lanSetServerButton = (Button)findViewById(R.id.btnUstawSerwerLAN);
		lanSetServerButton.setOnClickListener(new SetLanServerListener(this));
		
		lanSetDirButton = (Button)findViewById(R.id.btnUstawKatalogLAN);
		lanSetDirButton.setOnClickListener(new SetLanDirListener(this));
		
	    ftpServerField = (EditText)findViewById(R.id.etSerwerFTP);
	    ftpUserField = (EditText)findViewById(R.id.etUserFTP);
	    ftpPasswordField = (EditText)findViewById(R.id.etPasFTP);
	    ftpPortField = (EditText)findViewById(R.id.etPortFTP);
	    ftpDirField = (EditText)findViewById(R.id.etKatalogFTP);
	    ftpDeviceNumberField = (EditText)findViewById(R.id.etNrUrzadzeniaFTP);
	    ftpDeviceIdField = (EditText)findViewById(R.id.etIdUrzadzeniaFTP);
	    passiveModeCheckBox = (CheckBox)findViewById(R.id.checkTrybPasywny);    
	    
	    // Each field is filled straight after its config loads. The toString calls assume that
	    // server, user, password, port and directory are all non-null after load.
	    ftpConfig = new FtpConfig(this.getApplicationContext());
	    ftpConfig.load(); 
	    ftpServerField.setText(ftpConfig.server.toString());	   
	    ftpUserField.setText(ftpConfig.user.toString());
	    ftpPasswordField.setText(ftpConfig.password.toString());
	    ftpPortField.setText(ftpConfig.port.toString());
	    ftpDirField.setText(ftpConfig.directory.toString());
	    // The FTP, LAN and TCP panels each show the same global device number and device id, so
	    // all three panels show the same values.
	    ftpDeviceNumberField.setText(String.valueOf(BistromoZmienneGlobalne.m_nrUrzadzenia));
	    ftpDeviceIdField.setText(String.valueOf(BistromoZmienneGlobalne.getDeviceId(this.getApplicationContext())));
	    passiveModeCheckBox.setChecked(ftpConfig.passiveMode);
	    
	    lanServerField = (EditText)findViewById(R.id.etSerwerLAN);
	    lanDirField = (EditText)findViewById(R.id.etKatalogLAN);
	    lanUserField = (EditText)findViewById(R.id.etUserLAN);
	    lanPasswordField = (EditText)findViewById(R.id.etPasLAN);	    
	    lanDeviceNumberField = (EditText)findViewById(R.id.etNrUrzadzeniaLAN);
	    lanDeviceIdField = (EditText)findViewById(R.id.etIdUrzadzeniaLAN);
	    
	    lanQrButton = (Button)findViewById(R.id.btnPobierzKonfigLANQR);
	    lanQrButton.setOnClickListener(new FetchLanQrListener(this));
	    
	    lanConfig = new LanConfig(this.getApplicationContext());
	    // The LAN config is loaded with false, unlike the argument-free load calls used for FTP
	    // and TCP.
	    lanConfig.load(false);
	    
	    lanServerField.setText(lanConfig.server.toString());
	    lanDirField.setText(lanConfig.directory.toString());
	    lanUserField.setText(lanConfig.user.toString());
	    lanPasswordField.setText(lanConfig.password.toString());
	    lanDeviceNumberField.setText(String.valueOf(BistromoZmienneGlobalne.m_nrUrzadzenia));
	    lanDeviceIdField.setText(String.valueOf(BistromoZmienneGlobalne.getDeviceId(this.getApplicationContext())));
	    
	    //TCP
	    tcpServerField = (EditText)findViewById(R.id.etSerwerTCP);
	    tcpDeviceNumberField = (EditText)findViewById(R.id.etNrUrzadzeniaTCP);
	    tcpDeviceIdField = (EditText)findViewById(R.id.etIdUrzadzeniaTCP);
	    tcpSetServerButton = (Button)findViewById(R.id.btnUstawSerwerTCP);
	    tcpSetServerButton.setOnClickListener(new SetTcpServerListener(this));
	    
	    tcpConfig = new TcpClient(this.getApplicationContext());
	    tcpConfig.load();
	    
	    tcpServerField.setText(tcpConfig.server.toString());
	    tcpDeviceNumberField.setText(String.valueOf(BistromoZmienneGlobalne.m_nrUrzadzenia));
	    tcpDeviceIdField.setText(String.valueOf(BistromoZmienneGlobalne.getDeviceId(this.getApplicationContext())));
	    // Both counters are reset on every creation of the activity, including recreation after
	    // rotation.
	    counter = 0;
	    syncType = 0;
	    
	    ftpServerLabel = (TextView)findViewById(R.id.tvSerwerFTP);
	    // Tapping the server and directory labels opens hints through these listeners. The labels
	    // themselves are not editable.
	    ftpServerLabel.setOnClickListener(new FtpServerHintListener(this));
	    ftpDirLabel = (TextView)findViewById(R.id.tvKatalogFTP);
	    ftpDirLabel.setOnClickListener(new FtpDirHintListener(this));
	    
	    lanServerLabel = (TextView)findViewById(R.id.tvSerwerLAN);
	    lanServerLabel.setOnClickListener(new LanServerHintListener(this));
	    lanDirLabel = (TextView)findViewById(R.id.tvKatalogLAN);
	    lanDirLabel.setOnClickListener(new LanDirHintListener(this));
	    
	    setTitle(getResources().getString(R.string.konfiguracja_dostepowa));
	}

	/**
	 * Hides every panel and the demo info, and disables the test button, before showing at most
	 * one panel. Because everything is reset first, switching from LAN to FTP never leaves both
	 * visible. The demo info view is hidden on every call and is never made visible here.
	 */
	final void showSyncPanel(int type)
	{
		if(ftpLayout != null)
		{
			ftpLayout.setVisibility(View.GONE);
		}
		
		if(lanLayout != null)
		{
			lanLayout.setVisibility(View.GONE);
		}
		
		if(tcpLayout != null)
		{
			tcpLayout.setVisibility(View.GONE);
		}
		
		if(demoInfoView != null)
		{
			demoInfoView.setVisibility(View.GONE);
		}
		
		if(testButton != null)
		{
			testButton.setEnabled(false);
		}
		
		// 1 = LAN, 2 = FTP, 3 = TCP; any other value shows no panel
		switch(type)
		{
			case 1:
				if(lanLayout != null)
				{
					lanLayout.setVisibility(View.VISIBLE);
				}
				if(testButton != null)
				{
					testButton.setEnabled(true);
				}
				break;
			case 2:
				if(ftpLayout != null)
				{
					ftpLayout.setVisibility(View.VISIBLE);
				}
				if(testButton != null)
				{
					testButton.setEnabled(true);
				}
				break;
			case 3:
				if(tcpLayout != null)
				{
					tcpLayout.setVisibility(View.VISIBLE);
				}
				if(testButton != null)
				{
					testButton.setEnabled(true);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Runs after onCreate has already loaded the stored configs, so values the user typed but did
	 * not save replace the persisted ones. Every key must match one written in
	 * onSaveInstanceState. The spinner selection is restored first, alongside the text fields.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
	    // Restore the previously serialized variables' values
		syncTypeSpinner.setSelection(savedInstanceState.getInt("TYP_SYNCHRONIZACJI"));
		
		ftpServerField.setText(savedInstanceState.getString("ADRES_FTP"));
	    ftpUserField.setText(savedInstanceState.getString("USER_FTP"));
	    ftpPasswordField.setText(savedInstanceState.getString("PAS_FTP"));
	    ftpPortField.setText(savedInstanceState.getString("PORT_FTP"));
	    ftpDirField.setText(savedInstanceState.getString("KAT_FTP"));
	    passiveModeCheckBox.setChecked(savedInstanceState.getBoolean("TRYB_PASYWNY_FTP"));
	    
	    lanServerField.setText(savedInstanceState.getString("ADRES_LAN"));
	    lanDirField.setText(savedInstanceState.getString("KATALOG_LAN"));
	    lanUserField.setText(savedInstanceState.getString("USER_LAN"));
	    lanPasswordField.setText(savedInstanceState.getString("PAS_LAN"));
	    tcpServerField.setText(savedInstanceState.getString("ADRES_TCP"));

	    // The base class is called last, after the fields have been set from the bundle.
	    super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	    // Calls the base class first so that the view hierarchy state is recorded, then adds the
	    // field values under fixed keys. The device number and id fields are not saved here;
	    // onCreate refills them from globals on recreation.
	    super.onSaveInstanceState(outState);
	    
	    outState.putInt("TYP_SYNCHRONIZACJI", syncTypeSpinner.getSelectedItemPosition());
	    
	    outState.putString("ADRES_FTP", ftpServerField.getText().toString());
	    outState.putString("USER_FTP", ftpUserField.getText().toString());
	    outState.putString("PAS_FTP", ftpPasswordField.getText().toString());
	    outState.putString("PORT_FTP", ftpPortField.getText().toString());
	    outState.putString("KAT_FTP", ftpDirField.getText().toString());
	    outState.putBoolean("TRYB_PASYWNY_FTP", passiveModeCheckBox.isChecked());	 
	    
	    outState.putString("ADRES_LAN", lanServerField.getText().toString());
	    outState.putString("KATALOG_LAN", lanDirField.getText().toString());
	    outState.putString("USER_LAN", lanUserField.getText().toString());
	    // The LAN password is stored in the bundle as typed, not in the masked QR form.
	    outState.putString("PAS_LAN", lanPasswordField.getText().toString());
	    
	    outState.putString("ADRES_TCP", tcpServerField.getText().toString());
	}
}
