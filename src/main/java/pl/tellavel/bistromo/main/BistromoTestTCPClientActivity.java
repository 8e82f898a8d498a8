package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.R;

/**
 * Wires four buttons (send, send frame, connect, disconnect) to listeners that are each given this
 * activity. The connection and the receivedText field are package-private, so those listeners can
 * reach them. onPause closes any open connection and clears the field.
 */
public class BistromoTestTCPClientActivity extends Activity
{
	/**
	 * Null means no connection is open, and onPause sets it back to null.
	 */
	TcpClient connection = null;
	private Button disconnectButton;	
	EditText receivedText;
	private Button connectButton;	
	private Button sendFrameButton;
	private Button sendButton;	

	/** Metoda tworząca ekran. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.bistromo_test_tcp_client);
		receivedText = (EditText)findViewById(R.id.etOdebrano);
		sendButton = (Button)findViewById(R.id.btnWyslij);
		sendButton.setOnClickListener(new SendClickListener(this));
		sendFrameButton = (Button)findViewById(R.id.btnWyslijRamke);
		sendFrameButton.setOnClickListener(new SendFrameClickListener(this));
		connectButton = (Button)findViewById(R.id.btnPolacz);
		connectButton.setOnClickListener(new ConnectClickListener(this));
		disconnectButton = (Button)findViewById(R.id.btnRozlacz);
		disconnectButton.setOnClickListener(new DisconnectClickListener(this));
	}
	
	/** Callback. */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/** Zamknięcie połączenia przy wstrzymaniu ekranu. */
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Pausing can happen before any connect, hence the null check, and clearing the field
		// afterwards makes a second pause do nothing.
		if (connection != null)
			connection.close();
		connection = null;
	}

	/** Callback. */
	@Override
	public void onStart() 
	{
		super.onStart();
	}	
}
