/*
 * Shows the operator's dashboard. onCreate only binds the views and wires two tiles: one closes
 * the screen and the other hands control to BistromoPokazZamowieniaActivity. On every start the
 * screen opens the database and reads the number of product groups, products and orders through
 * the three table classes. It writes each count into its text view and then closes the connection.
 * Because the counts are read in onStart rather than onCreate, they are refreshed whenever the
 * screen becomes visible again, for example after returning from the orders screen.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.klasy.BistromoPokazZamowieniaActivity;
import pl.tellavel.bistromo.sql.BistromoGrupyTowaroweTable;
import pl.tellavel.bistromo.sql.BistromoProduktyTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

/**
 * Activity dla ekranu widoku pulpitu operatora
 *   
 */
public class BistromoPulpitOperatoraActivity extends Activity implements BistromoStaleInterface
{
	/**
	 * The table helpers and the adapter are rebuilt on every onStart, and they are only used while
	 * the connection opened there is still open.
	 */
	private BistromoGrupyTowaroweTable 	m_grupyTowaroweTable;
	private BistromoDBAdapter 			m_dbAdapter;
	private TextView 					m_tvIlGrupTowarowych;
	private BistromoProduktyTable		m_produktyTable;
	private TextView					m_tvIlProduktow;
	private RelativeLayout				m_rlWyloguj;
	private RelativeLayout				m_rlZamowienia;
	private BistromoZamowieniaTable		m_zamowieniaTable;
    private TextView                    m_tvIlZamowienia;
	
	@Override
    public void onCreate( Bundle savedInstanceState )
	{
		
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.bistromo_pulpit_operatora_activity );

		//inicjalizacja wszystkich ikon na ekranie
		m_tvIlGrupTowarowych = ( TextView ) findViewById( R.id.tvIlGrupy );
		m_tvIlProduktow = ( TextView ) findViewById( R.id.tvIlProdukty );
		m_tvIlZamowienia = ( TextView ) findViewById( R.id.tvIlZamowienia );

		m_rlWyloguj = ( RelativeLayout ) findViewById( R.id.rl_wyloguj );
		m_rlZamowienia = ( RelativeLayout ) findViewById( R.id.rl_tworz_zamowienia );
		
		//zdarzenie kliknij przycisk ( wylogowywanie )
		m_rlWyloguj.setOnClickListener( 
			
			new View.OnClickListener() 
			{
				
				public void onClick( View v )
				{
					
					// Logging out only finishes this activity, which returns to whatever screen
					// lies below it on the back stack.
					finish();
					
				}
				
			} 
		
		);
		
		//zdarzenie kliknij przycisk tworzenia nowego dokumentu
		m_rlZamowienia.setOnClickListener(
			
			new View.OnClickListener() 
			{
				
				public void onClick( View v )
				{
                    
                    // The helper gets both the application context and this activity, and
                    // execute() starts its work; the click handler returns without waiting for it.
                    BistromoPokazZamowieniaActivity pZ =
                            new BistromoPokazZamowieniaActivity(
                                    getApplicationContext(),
                                    BistromoPulpitOperatoraActivity.this
                            );
                    pZ.execute();
					
				}
				
			} 
			
		);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		m_dbAdapter = new BistromoDBAdapter( getApplicationContext() );
		m_dbAdapter.open();
		
		m_grupyTowaroweTable = new BistromoGrupyTowaroweTable( m_dbAdapter, getApplicationContext() );

		m_tvIlGrupTowarowych.setText( String.valueOf( m_grupyTowaroweTable.getIloscGrupTowarowych() ) );
		
		m_produktyTable = new BistromoProduktyTable( m_dbAdapter, getApplicationContext() );
		m_tvIlProduktow.setText( String.valueOf( m_produktyTable.getIloscProduktow() ) );

        m_zamowieniaTable = new BistromoZamowieniaTable( m_dbAdapter, getApplicationContext() );
        m_tvIlZamowienia.setText( String.valueOf( m_zamowieniaTable.getIloscZamowien() ) );

		// The connection is closed through the adapter's database field only after all three
		// counts have been read, because every table helper queries through this same adapter.
		m_dbAdapter.m_db.close();

	}

}
