/*
 * Loads the stored orders on a background thread and then opens the order list screen with them.
 * onPreExecute shows a progress dialog the user cannot cancel. doInBackground reads the orders
 * through BistromoZamowieniaTable and records any failure text in m_opisBledu. onPostExecute, back
 * on the UI thread, closes the dialog and then either shows that text in a toast or passes the
 * list as a parcelable extra to BistromoZamowieniaActivity. The error buffer and the order list
 * are the state the two phases share.
 */
package pl.tellavel.bistromo.klasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.main.BistromoZamowieniaActivity;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

public class BistromoPokazZamowieniaActivity extends AsyncTask<String, Void, String> implements BistromoStaleInterface
{
	ArrayList<BistromoZamowienieModel>	m_zamowienia = new ArrayList<BistromoZamowienieModel>();
	
	StringBuffer		m_opisBledu = new StringBuffer();

	private ProgressDialog mProgressDialog;

	Context m_context;
	Context m_thisContext;
	
	public BistromoPokazZamowieniaActivity(Context context, Context thisContext)
	{
		m_context 		= context;
		m_thisContext	= thisContext;
	}

	@Override
	protected void onPreExecute()
	{
	    mProgressDialog = new ProgressDialog(m_thisContext);
	    mProgressDialog.setTitle("Przetwarzanie");
	    mProgressDialog.setMessage("Proszę czekać...");
	    mProgressDialog.setCancelable(false);
	    mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) 
	{
		try
		{
			BistromoZamowieniaTable zamowieniaTable = new BistromoZamowieniaTable(null, m_context);
			m_opisBledu.setLength(0);
			m_zamowienia = zamowieniaTable.getZamowienia();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The message is used when present, otherwise toString, so a failure always leaves the
			// buffer non-empty.
			m_opisBledu.append(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		mProgressDialog.dismiss();
	    // doInBackground always returns null, so only whether m_opisBledu is empty decides between
	    // the toast and the new screen.
	    if (m_opisBledu.length() != 0)
	    	Toast.makeText(m_context, m_opisBledu.toString(), Toast.LENGTH_LONG).show();
	    else 
	    {
			Intent intent = new Intent(m_context, BistromoZamowieniaActivity.class);
			intent.putParcelableArrayListExtra(ZAMOWIENIA, m_zamowienia);
			m_thisContext.startActivity(intent);
	    }
	}
}
