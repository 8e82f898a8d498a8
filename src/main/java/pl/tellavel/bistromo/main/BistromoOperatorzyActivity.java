/*
 * Lists operators read from the database and logs one in with a PIN. Tapping a row opens a PIN
 * dialog; OK loads that operator into the global BistromoZmienneGlobalne.m_operator and checks the
 * typed PIN. A wrong PIN shows a toast and clears the global operator. A correct PIN closes this
 * screen and opens BistromoPulpitOperatoraActivity. The database adapter and cursor opened in
 * onCreate are closed in onDestroy.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.adaptery.BistromoOperatorzyAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.sql.BistromoOperatorzyTable;

public class BistromoOperatorzyActivity extends Activity implements BistromoStaleInterface
{
	private BistromoDBAdapter m_dbAdapter;
	private BistromoOperatorzyTable m_tableOperatorzy;
	private Cursor m_operatorzyCursor;
	private ListView m_lvOperatorzy;
	private BistromoOperatorzyAdapter m_operatorzyAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bistromo_operatorzy);

		m_dbAdapter = new BistromoDBAdapter(getApplicationContext());
		m_dbAdapter.open();

		m_tableOperatorzy = new BistromoOperatorzyTable(m_dbAdapter, getApplicationContext());
		m_operatorzyCursor = m_tableOperatorzy.getOperatorzyCursor();
		m_lvOperatorzy = (ListView) findViewById(R.id.lvOperatorzy);
		// OPERATORZY_COLUMNS comes from BistromoStaleInterface and gives the cursor columns the
		// adapter shows.
		m_operatorzyAdapter = new BistromoOperatorzyAdapter(getApplicationContext(), R.layout.bistromo_operatorzy_list_item, m_operatorzyCursor, OPERATORZY_COLUMNS, null);
		m_lvOperatorzy.setAdapter(m_operatorzyAdapter);

		m_lvOperatorzy.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, final long id)
			{
				// id is the row id of the tapped operator in the operators cursor.
				zalogujOperatora(id);
			}
		});

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	// **************************************************************************
	@Override
	protected void onDestroy()
	{
		// zamkniecie adaptera
		if (m_dbAdapter != null)
		{
			m_operatorzyCursor.close();
			m_dbAdapter.close();
		}

		super.onDestroy(); // wywolanie super klasy.
	}

	// **************************************************************************
	private void zalogujOperatora(final long _id)
	{
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.bistromo_wpisz_pin, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);

		final EditText etPin = (EditText) promptsView.findViewById(R.id.etPin);
		
		// set dialog message
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// The global operator is replaced before the PIN is checked, so a failed attempt
				// also drops whoever was stored before, through czysc.
				BistromoZmienneGlobalne.m_operator = m_tableOperatorzy.getOperator(_id);
				if (!BistromoZmienneGlobalne.m_operator.sprawdzPIN(etPin.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "Nieprawidłowy PIN", Toast.LENGTH_LONG).show();
					BistromoZmienneGlobalne.m_operator.czysc();
				}
				else
				{
					// Finishing first removes this screen from the back stack, so Back from the
					// operator desktop does not return to the login list.
					finish();
					Intent intent = new Intent(getApplicationContext(), BistromoPulpitOperatoraActivity.class);
					startActivity(intent);
				}
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// Opens the soft keyboard with the dialog so the PIN can be typed at once.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// show it
		alertDialog.show();

	}
	
	
}
