/*
 * Lists the orders passed in through the intent and lets the operator open, create or delete one.
 * The list arrives as a parcelable list under the ZAMOWIENIA key and is shared by the adapter and
 * by every handler, each of which indexes it by list position. Opening or creating an order passes
 * no data in the intent. Both paths first fill the static fields of BistromoZmienneGlobalne (the
 * current order and its position list) and then start BistromoNoweZamowienieActivity. Deletion
 * goes through a context menu and a confirmation dialog, removes the rows from the database and
 * then drops the item from the adapter.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import pl.tellavel.bistromo.adaptery.BistromoZamowieniaAdapter;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;
import pl.tellavel.bistromo.sql.BistromoZamowieniaPozTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;

public class BistromoZamowieniaActivity extends Activity implements BistromoStaleInterface
{

    private ListView m_lvZamowienia;
    private BistromoZamowieniaAdapter m_zamowieniaAdapter;
    /**
     * Backing list for the adapter; click and context-menu positions are used directly as indexes
     * into it, so it must stay in the same order as the rows shown.
     */
    ArrayList<BistromoZamowienieModel> m_zamowienia;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistromo_zamowienia);

        m_lvZamowienia = (ListView) findViewById(R.id.lvZamowienia);
        m_lvZamowienia.setSelector(R.drawable.button_tile_selector);

        //pobieranie zamówień z bundla
        Bundle extras = getIntent().getExtras();
        // The orders come only from the launching intent; this screen does not query them from the
        // database itself.
        m_zamowienia = extras.getParcelableArrayList(ZAMOWIENIA);

        m_zamowieniaAdapter = new BistromoZamowieniaAdapter(this, m_zamowienia);

        m_lvZamowienia.setAdapter(m_zamowieniaAdapter);

        //Nasłuch zdarzenia kliknij zamówienie
        m_lvZamowienia.setOnItemClickListener(

                new AdapterView.OnItemClickListener() {
                    // Loads the clicked order's position rows by its id and stores them, together
                    // with the order model, in the global fields. The intent built below carries
                    // no extras, so these fields are the only hand-over.
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        //Pobranie z bazy danych pozycji klikniętego zamówienia
                        BistromoDBAdapter m_dbAdapter = new BistromoDBAdapter(getApplicationContext());
                        m_dbAdapter.open();

                        BistromoZamowieniaPozTable m_zamowieniaPozTable = new BistromoZamowieniaPozTable(m_dbAdapter, getApplicationContext());
                        BistromoZmienneGlobalne.m_pozycjeZamowienia =
                                m_zamowieniaPozTable.getPozycjeZamowienia(m_zamowienia.get(position).getId());

                        BistromoZmienneGlobalne.m_zamowienie = m_zamowienia.get(position);

                        m_dbAdapter.close();

                        //uruchom ekran nowego zamówienia
                        Intent intent = new Intent(

                                getApplicationContext(),
                                BistromoNoweZamowienieActivity.class

                        );

                        startActivity(intent);

                    }
                }

        );

        registerForContextMenu(m_lvZamowienia);

    }


    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        //utworzenie menu z zasobu
        getMenuInflater().inflate(R.menu.bistromo_zamowienia_activity_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean returnValue;
        switch (item.getItemId()) {
            case R.id.menu_nowe_zamowienie:
                // Generate an AlertDialog.
                noweZamowienie();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    private void noweZamowienie()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.bistromo_wpisz_nr_stolika_sali, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        // Both fields belong to the inflated dialog layout, so they are looked up on promptsView
        // rather than on the activity.
        final EditText etNrStolika = (EditText) promptsView.findViewById(R.id.etNrStolika);
        final EditText etNrSali = (EditText) promptsView.findViewById(R.id.etNrSali);

        // ustawienie opcji dla okienka dialogowego
        alertDialogBuilder
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // finish() only schedules this list to close, so the rest of the
                                // handler still runs and the new screen is started; going back
                                // from that screen will not return to this list.
                                finish();

                                Intent intent = new Intent(

                                        getApplicationContext(),
                                        BistromoNoweZamowienieActivity.class

                                );

                                // Input that is empty or not a whole number leaves the value at 0.
                                // For example, "12a" throws NumberFormatException and NrStolika
                                // stays 0, while "12" gives 12.
                                int NrStolika = 0;
                                int NrSali = 0;
                                try {
                                    NrStolika = Integer.parseInt(etNrStolika.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }
                                try {
                                    NrSali = Integer.parseInt(etNrSali.getText().toString());
                                } catch (NumberFormatException nfe) {
                                }

                                // The global position list and current order are reused objects,
                                // so the list is emptied and the order reset with czysc() before
                                // the new values are set. Otherwise lines or fields of an order
                                // opened earlier would carry over.
                                BistromoZmienneGlobalne.m_pozycjeZamowienia.clear();
                                BistromoZmienneGlobalne.m_zamowienie.czysc();
                                BistromoZmienneGlobalne.m_zamowienie.setNrStolika(NrStolika);
                                BistromoZmienneGlobalne.m_zamowienie.setNrSali(NrSali);
                                BistromoZmienneGlobalne.m_zamowienie.setData(
                                        BistromoZmienneGlobalne.getCurrentDate());
                                BistromoZmienneGlobalne.m_zamowienie.setGodzina(
                                        BistromoZmienneGlobalne.getCurrentTime());
                                // The operator number is copied from the global m_operator, and
                                // the new order starts with status 0.
                                BistromoZmienneGlobalne.m_zamowienie.setNrOperatora(
                                        BistromoZmienneGlobalne.m_operator.getNr());
                                BistromoZmienneGlobalne.m_zamowienie.setStatus(0);
                                BistromoZmienneGlobalne.m_zamowienie.setNrUrzadzenia(BistromoZmienneGlobalne.m_nrUrzadzenia);

                                startActivity( intent );

                            }
                        }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // The window exists only after create(), so the keyboard mode is set between create() and
        // show(); this makes the keyboard open together with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // tworzenie okienka dialogowego teraz
        alertDialog.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Menu item ids are the indexes of the strings in zamowienia_context_menu, so the array's
        // order decides which index onContextItemSelected treats as delete. The header shows the
        // pressed order's number.
        if (v.getId()==R.id.lvZamowienia)
        {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle("Zamówienie #" + m_zamowienia.get(info.position).getNr());
            String[] menuItems = getResources().getStringArray(R.array.zamowienia_context_menu);
            for (int i = 0; i<menuItems.length; i++)
            {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        // Only CONTEXT_MENU_ZAMOWIENIA_USUN deletes; any other id shows a toast. True is returned
        // in every case, so the selection always counts as handled.
        switch (menuItemIndex) {
            case CONTEXT_MENU_ZAMOWIENIA_USUN: //usuń
                usunZamowienie(info.position);
                break;
            default:
                Toast.makeText(getApplicationContext(),
                        "Niepoprawna opcja!!!", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
    
    /**
     * Shows a confirmation with the order's NrSali, NrStolika, number and value, and the delete
     * happens only in the Yes handler. show() does not block, so the method returns 1 before the
     * user answers.
     */
    private int usunZamowienie( int position )
    {
        BistromoZamowienieModel zam = m_zamowienia.get(position);
        String wiadomosc = "Sala " + zam.getNrSali() +
                ", stolik " + zam.getNrStolika() +
                ", #" + zam.getNr() +
                " ma wartość " + zam.getWartosc() + "zł" +
                "\nCzy na pewno chcesz je usunąć?";

        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.uwaga)
        .setMessage(wiadomosc)
        .setPositiveButton(R.string.tak, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),
                        "usuwam zamówienie o indeksie " + position, Toast.LENGTH_SHORT).show();
                BistromoDBAdapter dbAdapter = new BistromoDBAdapter(getApplicationContext());
                dbAdapter.open();
                String[] id = { String.valueOf(zam.getId()) };
                // Position rows are matched by the order id in their order-id column and removed
                // before the order row itself; both deletes use the same id argument.
                dbAdapter.m_db.delete(BistromoZamowieniaPozTable.DB_ZAMOWIENIA_POZ_TABLE, BistromoZamowieniaPozTable.ZAMOWIENIA_POZ_KEY_ZAM_ID + "=?", id);
                dbAdapter.m_db.delete(BistromoZamowieniaTable.DB_ZAMOWIENIA_TABLE, BistromoZamowieniaTable.ZAMOWIENIA_KEY_ID + "=?", id);
                dbAdapter.close();
                // The row is then taken out of the list adapter; the list is not re-read from the
                // database.
                m_zamowieniaAdapter.remove(zam);
            }
        })
        .setNegativeButton(R.string.nie, null)
        .show();

        return 1;
    }

}
