/*
 * Shows one room as a grid of table buttons and lets the operator open a table's orders or start a
 * new one. onCreate binds up to 77 buttons by resource name into a 7 by 11 array, opens the
 * activity's database adapter and takes the room and call type from intent extras or the
 * repository default, then loadRoom fills the grid from the table and order lists. The order being
 * edited, its item list and the current operator live in static BistromoZmienneGlobalne fields,
 * which startNewOrder and openOrder fill before launching the order activity with request code 1.
 * Any result with that code, and the own/all orders menu toggle, go through restartActivity, which
 * finishes and relaunches this activity with the same room and call type.
 */
package pl.tellavel.bistromo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import pl.tellavel.bistromo.adaptery.BistromoDBAdapter;
import shared.app.core.data.SalaListAdapter;
import pl.tellavel.bistromo.adaptery.BistromoZamowieniaAdapter;
import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.sql.BistromoZamowieniaTable;
import pl.tellavel.bistromo.sql.BistromoStolikiTable;
import pl.tellavel.bistromo.sql.BistromoZamowieniaPozTable;
import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.controls.BistromoStolikButton;
import pl.tellavel.bistromo.model.BistromoStolikModel;
import pl.tellavel.bistromo.model.BistromoZamowienieModel;

public class BistromoWyborStolikaActivity extends Activity implements Handler.Callback, ActivityCallback {

    /**
     * Container of the button grid; onCreate attaches TilesTouchListener to it.
     */
    LinearLayout tilesLayout;
    int columns = 11;
    int rows = 7;
    /**
     * rows and columns are declared above this array so they are already set when it is sized.
     * onCreate and loadRoom map a flat index i to row i / columns and column i % columns, so index
     * 25 lands in row 2, column 3.
     */
    BistromoStolikButton[][] stolikButtons = new BistromoStolikButton[rows][columns];
    int numerSali;
    /**
     * Call type read from the TYP_WYWOLANIA_SALI extra. 0 makes Back ask for logout, 1 finishes
     * this screen before the order screen opens, 2 and 3 hide the options menu and skip the
     * start-up sync, and 3 also hides the new order button and can return a single order id as the
     * result.
     */
    int typWywolaniaSali = 0;
    int pendingAction;
    /**
     * Read from the CZY_ODSWIEZYC_SALE extra, default 1. When syncType is 3, onStart starts a
     * SynchronizeTask only while this is 1; any other value skips one sync and is reset to 1.
     */
    private int refreshPending = 1;
    /**
     * Uses this activity as its callback, so messages sent to it end in handleMessage, which
     * writes to progressDialog.
     */
    Handler handler = new Handler(this);
    /**
     * Time of the last accepted synchronize or home click, used for the 500 ms repeat guard.
     */
    long lastClickTime = 0;
    /**
     * Both menu items are looked up in onCreateOptionsMenu and hidden by onPrepareOptionsMenu
     * according to onlyOwnOrders.
     */
    MenuItem menuSwojeZamowienia;
    MenuItem menuWszystkieZamowienia;

    ProgressDialog progressDialog;

    /**
     * Tables of the current room, reloaded by each loadRoom call.
     */
    private ArrayList<BistromoStolikModel> stolikModels;
    /**
     * Orders of the one table shown in the orders dialog; onCreateContextMenu reads it by list
     * position.
     */
    ArrayList<BistromoZamowienieModel> tableZamowienia;
    /**
     * Room list shown in the room change dialog.
     */
    ArrayList<Integer> rooms;
    /**
     * All orders returned by the repository; loadRoom matches them to buttons and
     * showZamowieniaForStolik filters them per table.
     */
    ArrayList<BistromoZamowienieModel> zamowienia;
    Dialog zamowieniaDialog;
    private BistromoStolikiTable stolikRepository;
    BistromoZamowieniaTable zamowienieRepository;

    /**
     * Connection opened in onCreate and shared by both repositories; onDestroy closes it.
     */
    BistromoDBAdapter dbHelper;
    
    /**
     * Resets the shared order and its item list to a new order for the given room and table,
     * stamped with the current date, time, operator number, status 0 and device number. When
     * peopleCount is 1 a prompt asks for the number of people first; otherwise the order activity
     * starts at once with request code 1.
     */
    static void startNewOrder(BistromoWyborStolikaActivity activity, int sala, int stolik) {
    	BistromoZmienneGlobalne.m_pozycjeZamowienia.clear();
        BistromoZmienneGlobalne.m_zamowienie.czysc();
        BistromoZmienneGlobalne.m_zamowienie.setNrStolika(stolik);
        BistromoZmienneGlobalne.m_zamowienie.setNrSali(sala);
        BistromoZmienneGlobalne.m_zamowienie.setData(BistromoZmienneGlobalne.getCurrentDate());
        BistromoZmienneGlobalne.m_zamowienie.setGodzina(BistromoZmienneGlobalne.getCurrentTime());
        BistromoZmienneGlobalne.m_zamowienie.setNrOperatora(BistromoZmienneGlobalne.m_operator.getNr());
        BistromoZmienneGlobalne.m_zamowienie.setStatus(0);
        BistromoZmienneGlobalne.m_zamowienie.setNrUrzadzenia(BistromoZmienneGlobalne.m_nrUrzadzenia);
        if (BistromoZmienneGlobalne.peopleCount == 1) {
            LayoutInflater li = LayoutInflater.from(activity);
            final View promptsView = li.inflate(R.layout.bistromo_ilosc_osob, null);            
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(promptsView);
            final EditText etIloscOsob = (EditText) promptsView.findViewById(R.id.etIloscOsob);
            // The prompt cannot be dismissed by Back or an outside tap; its only button hands the
            // activity and the entry field to OsobyDialogListener.
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new OsobyDialogListener(activity,etIloscOsob));
            AlertDialog alertDialog = alertDialogBuilder.create();
            // Asks for the soft keyboard to be shown together with the dialog, so the count can be
            // typed at once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();
        } else {
            // With call type 1 this screen finishes before the order screen opens, so it does not
            // stay behind it.
            if (activity.typWywolaniaSali == 1) activity.finish();
            activity.startActivityForResult(new Intent(activity.getApplicationContext(), BistromoNoweZamowienieActivity.class), 1);
        }	
		
	}

	@Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate has opened the connection.
        super.onDestroy();
        if (dbHelper != null) {
        	dbHelper.m_db.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        
        switch (item.getItemId()) {
            case R.id.pokaz_wszystkie_zamowienia:
            case R.id.pokaz_swoje_zamowienia:
                // Choosing all orders stores 0 and choosing own orders stores 1; after the
                // relaunch, onPrepareOptionsMenu hides the item for the mode now in force.
                BistromoZmienneGlobalne.onlyOwnOrders = item.getItemId() == R.id.pokaz_wszystkie_zamowienia ? 0 : 1;
                restartActivity();
                return true;
            case R.id.zmiana_sali:
                LayoutInflater li = LayoutInflater.from(this);
                final View promptsView = li.inflate(R.layout.bistromo_lista_sal, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Zmiana sali");
                alertDialogBuilder.setView(promptsView);

                ListView lvSale = (ListView) promptsView.findViewById(R.id.lvSale);
                // Lists the rooms loaded by the last loadRoom call; the cancel button and the list
                // item listener both receive the dialog.
                lvSale.setAdapter(new SalaListAdapter(this, rooms));
              Button btnAnuluj = (Button) promptsView.findViewById(R.id.btnAnuluj);
              final AlertDialog alertDialog = alertDialogBuilder.create();
              btnAnuluj.setOnClickListener(new CancelSalaClickListener(this, alertDialog));
              lvSale.setOnItemClickListener(new SalaItemClickListener(this, alertDialog));
              alertDialog.show();
                return true;
            case R.id.pulpit_operatora:
                // Request code 1 makes onActivityResult relaunch this screen when the operator
                // screen returns.
                intent = new Intent(getApplicationContext(), BistromoPulpitOperatoraActivity.class);
              startActivityForResult(intent, 1);
                return true;
            case R.id.konfiguracja:
                intent = new Intent(getApplicationContext(), BistromoKonfiguracjaActivity.class);
              startActivityForResult(intent, 1);
                return true;
            case R.id.wyloguj:
                confirmLogout();
                return true;
            case R.id.synchronizuj:
            // The action bar home button, enabled in onCreate, runs the same branch as the
            // synchronize item.
            case android.R.id.home:
                // ignoruje wielokrotne klikniecia w krotkim odstepie czasu
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return true;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Without Wi-Fi only a short toast is shown; the SynchronizeTask below is still
                // started.
                if (!BistromoZmienneGlobalne.isWifiEnabled(getApplicationContext())) Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.komunikat_wifi_off), Toast.LENGTH_SHORT).show();
                new SynchronizeTask(this, 0, 0).execute();
                return true;
        }

        // Ids not matched by any case are reported as handled too.
        return true;

    }

    /**
     * Shows a warning dialog; the yes button hands the activity to LogoutConfirmListener and the
     * no button only closes the dialog.
     */
    private void confirmLogout() {
        new AlertDialog.Builder(BistromoWyborStolikaActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ostrzezenie)
                .setMessage(R.string.ostrzezenie_wylogowanie)
                .setPositiveButton(R.string.tak, new LogoutConfirmListener(BistromoWyborStolikaActivity.this)).setNegativeButton(R.string.nie, null).show();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the item for the mode already in force, so the menu only offers switching to the
        // other mode.
        super.onPrepareOptionsMenu(menu);
        if (BistromoZmienneGlobalne.onlyOwnOrders == 1) {
            menuSwojeZamowienia.setVisible(false);
        }
        if (BistromoZmienneGlobalne.onlyOwnOrders == 0) {
            menuWszystkieZamowienia.setVisible(false);
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode == 1) {
            restartActivity();
        }
    }

    /**
     * This opens and closes its own BistromoDBAdapter and leaves the activity's connection open.
     */
    void openOrder(BistromoZamowienieModel zamowienieSelected) {
        BistromoDBAdapter dbHelper = new BistromoDBAdapter(getApplicationContext());
        dbHelper.open();
        BistromoZamowieniaPozTable zamowieniePozRepository = new BistromoZamowieniaPozTable(dbHelper, getApplicationContext());
        // Items are loaded by the selected order's id before that order becomes the shared order,
        // so the order activity finds both ready.
        BistromoZmienneGlobalne.m_pozycjeZamowienia = zamowieniePozRepository.getPozycjeZamowienia(zamowienieSelected.getId());
        BistromoZmienneGlobalne.m_zamowienie = zamowienieSelected;
        dbHelper.m_db.close();
        if (typWywolaniaSali == 1) finish();
        startActivityForResult(new Intent(getApplicationContext(), BistromoNoweZamowienieActivity.class), 1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String opis = bundle.getString(BistromoStaleInterface.OPIS);
        progressDialog.setMessage(opis);
        return true;
    }

    /**
     * Finishes this instance and starts a new one with the same room and call type.
     * CZY_ODSWIEZYC_SALE is not passed, so the new instance reads the default 1 and onStart may
     * synchronize again.
     */
    final void restartActivity() {
        finish();
        Intent intent = new Intent(this, BistromoWyborStolikaActivity.class);
        intent.putExtra("NUMER_SALI", numerSali);
        intent.putExtra("TYP_WYWOLANIA_SALI", typWywolaniaSali);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (typWywolaniaSali == 0) {
            confirmLogout();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistromo_sala);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // One listener instance is shared by every table button.
        StolikClickListener oclBtn = new StolikClickListener(this);

        tilesLayout = (LinearLayout) findViewById(R.id.ll_tiles);

        tilesLayout.setOnTouchListener(new TilesTouchListener(this, getApplicationContext()));

        // przyciski stolikow maja identyfikatory btn0..btnN ulozone wierszami
        for (int i = 0; i < rows * columns; i++) {
            final int row = i / columns;
            final int column = i % columns;
            String likBtn = "btn" + Integer.toString(i);
            // getIdentifier returns 0 when the layout has no button with that name, and the cell
            // is left null; the reset loop in loadRoom skips null cells.
            int resId = getResources().getIdentifier(likBtn, "id", this.getPackageName());
            if (resId == 0) stolikButtons[row][column] = null;
            else {
                stolikButtons[row][column] = (BistromoStolikButton) findViewById(resId);
                stolikButtons[row][column].setOnClickListener(oclBtn);
            }
        }
        // Full screen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The connection has to be open before the repositories are built and before
        // getDefaultRoom is called below.
        dbHelper = new BistromoDBAdapter(getApplicationContext());
        dbHelper.open();
        stolikRepository = new BistromoStolikiTable(dbHelper, getApplicationContext());
        zamowienieRepository = new BistromoZamowieniaTable(dbHelper, getApplicationContext());

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            numerSali = extras.getInt("NUMER_SALI");
            typWywolaniaSali = extras.getInt("TYP_WYWOLANIA_SALI");
            refreshPending = extras.getInt("CZY_ODSWIEZYC_SALE", 1);
        } else {

            // Without extras the repository's default room is used, with call type 0 and a pending
            // refresh.
            numerSali = stolikRepository.getDefaultRoom();
            typWywolaniaSali = 0;
            refreshPending = 1;
        }

        loadRoom(numerSali);

    }

    /**
     * Rebuilds the grid for room sala: reloads all orders, hides and blanks every button, then
     * shows one button per table of the room and fills it from at most two matching orders.
     */
    final void loadRoom(int sala) {
        if (zamowienia == null) zamowienia = new ArrayList();
        // A new repository is built on the shared connection on each call.
        zamowienieRepository = new BistromoZamowieniaTable(dbHelper, getApplicationContext());
        if (zamowienia != null && zamowienieRepository != null) {
            zamowienia.clear();
            // The list is replaced by the repository's result; the clear above only empties the
            // previous list object.
            zamowienia = zamowienieRepository.getZamowienia();

        }

        for (int i = 0; i < rows * columns; i++) {
            final int row = i / columns;
            final int column = i % columns;
            if (stolikButtons[row][column] != null) {
                stolikButtons[row][column].setValue("");
                stolikButtons[row][column].setValue2("");
                // Every cell starts hidden, so cells with no table in this room stay invisible.
                stolikButtons[row][column].setVisibility(View.INVISIBLE);
            }
        }

        // Tables are requested for the room and the current operator's number.
        stolikModels = stolikRepository.getTables(sala, BistromoZmienneGlobalne.m_operator.getNr());
        rooms = stolikRepository.getRooms();


        for (int i = 0; i < stolikModels.size(); i++) {
            int stolikcolumn = stolikModels.get(i).getColumn();
            int stolikrow = stolikModels.get(i).getRow();

            // pozycja stolika przeliczana na komorke siatki przyciskow
            final int rzad = stolikrow / 3;
            // A table at row 7, column 20 maps to cell [2][2], since 7 / 3 = 2 and 20 / 8 = 2.
            // Rows from 21 up or columns from 88 up fall outside the 7 by 11 grid and the table is
            // skipped.
            final int kolumna = stolikcolumn / 8;
            if (rzad >= rows || kolumna >= columns)
                continue;
            stolikButtons[rzad][kolumna].setVisibility(View.VISIBLE);
            // The label is the table's note when it is not empty, otherwise its id.
            if (stolikModels.get(i).getNote() != null && stolikModels.get(i).getNote().length() > 0)
                stolikButtons[rzad][kolumna].setDescription(stolikModels.get(i).getNote());
            else
                stolikButtons[rzad][kolumna].setDescription(String.valueOf(stolikModels.get(i).getId()));
            // The table id is stored as the button status; onCreateContextMenu reads it back with
            // getStatus as the table number.
            stolikButtons[rzad][kolumna].setStatus(stolikModels.get(i).getId());
            // The button's seats value comes from getSortOrder; 0 gives the light color here and a
            // refusal toast in the context menu.
            stolikButtons[rzad][kolumna].setSeats(stolikModels.get(i).getSortOrder());
            stolikButtons[rzad][kolumna].clearAnimation();

            int liczbaZamowien = 0;
            if (stolikModels.get(i).getSortOrder() == 0) {
                stolikButtons[rzad][kolumna].applyLightColor();
            } else {
                boolean blinking = false;

                for (int j = 0; j < zamowienia.size(); j++) {
                    // An order belongs to this table only when its getNrStolika() equals the table id
                    // and its getNrSali() equals the table's getSeats().
                    if (stolikModels.get(i).getId() == zamowienia.get(j).getNrStolika() && stolikModels.get(i).getSeats() == zamowienia.get(j).getNrSali()) {

                        if (liczbaZamowien == 0) {
                            // Only the first matching order sets the background, from its status;
                            // mutate gives this button its own drawable state instead of one
                            // shared with other buttons using the same resource.
                            Drawable statusDrawable = stolikButtons[rzad][kolumna].getStatusDrawable(zamowienia.get(j).getStatus());
                            statusDrawable.mutate();
                            stolikButtons[rzad][kolumna].setBackgroundDrawable(statusDrawable);

                            // Shows the customer name when present, otherwise the order value, so
                            // 12.5 gives "12.50 zł".
                            if (zamowienia.get(j).getNazwaKontrahenta() != null && zamowienia.get(j).getNazwaKontrahenta().length() > 0)
                                stolikButtons[rzad][kolumna].setValue(zamowienia.get(j).getNazwaKontrahenta());
                            else
                                stolikButtons[rzad][kolumna].setValue(String.format("%.2f zł", zamowienia.get(j).getWartosc()));
                            // robie dla wszystkich zam
                            registerForContextMenu(stolikButtons[rzad][kolumna]);
                            stolikButtons[rzad][kolumna].setOnCreateContextMenuListener(this);
                        }

                        // The second matching order fills the button's second line in the same
                        // way.
                        if (liczbaZamowien == 1) {
                            if (zamowienia.get(j).getNazwaKontrahenta() != null && zamowienia.get(j).getNazwaKontrahenta().length() > 0)
                                stolikButtons[rzad][kolumna].setValue2(zamowienia.get(j).getNazwaKontrahenta());
                            else
                                stolikButtons[rzad][kolumna].setValue2(String.format("%.2f zł", zamowienia.get(j).getWartosc()));
                            // robie dla wszystkich zam
                            registerForContextMenu(stolikButtons[rzad][kolumna]);
                            stolikButtons[rzad][kolumna].setOnCreateContextMenuListener(this);
                        }


                        liczbaZamowien++;

                        // A table blinks when an order has status 2 or 16, or has bit 0x40 set
                        // with 0x80 clear; 0x41 blinks and 0xC0 does not. Only the first such
                        // order starts the animation, fading from 0 to 1 over 700 ms and reversing
                        // endlessly.
                        if ((!blinking) && (
                                zamowienia.get(j).getStatus() == 2 || zamowienia.get(j).getStatus() == 16 ||
                                        ((zamowienia.get(j).getStatus() & 0x40) != 0 && (zamowienia.get(j).getStatus() & 0x80) == 0))) {

                            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                            animation1.setDuration(700);
                            animation1.setStartOffset(20);
                            animation1.setRepeatMode(Animation.REVERSE);
                            animation1.setRepeatCount(Animation.INFINITE);
                            stolikButtons[rzad][kolumna].startAnimation(animation1);
                            blinking = true;
                        }
                        // Matching stops after two orders, so further orders of the same table
                        // leave the button unchanged.
                        if (liczbaZamowien == 2) {
                            break;
                        }
                    }

                }
            }


            // A table with no matching order gets blank labels and the free-table selector; this
            // runs after applyLightColor for tables whose sort order is 0, as their loop is
            // skipped.
            if (liczbaZamowien == 0) {
                stolikButtons[rzad][kolumna].setValue("");
                stolikButtons[rzad][kolumna].setValue2("");
                Drawable statusDrawable = getResources().getDrawable(R.drawable.stolik_selector_wolny);
                statusDrawable.mutate();
                stolikButtons[rzad][kolumna].setBackgroundDrawable(statusDrawable);
            }
        }


        setTitle("Sala " + sala);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.lvZamowienia) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            StringBuilder title = new StringBuilder();
            // An empty order number falls back to the zero-padded id, so id 7 gives "Zamówienie
            // <0007>".
            if (tableZamowienia.get(info.position).getNr().length() == 0)
                title.append("Zamówienie <").append(String.format("%04d", tableZamowienia.get(info.position).getId())).append(">");
            else
                title.append("Zamówienie #").append(tableZamowienia.get(info.position).getNr());

            menu.setHeaderTitle(title.toString());
            String[] menuItems = getResources().getStringArray(R.array.zamowienia_context_menu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            // Item 0 is always hidden and item 1 always edits; item 2 cancels only orders with bit
            // 0x40 set and 0x80 clear, the same test used for blinking.
            menu.getItem(0).setVisible(false);
            if ((tableZamowienia.get(info.position).getStatus() & 0x40) != 0
                    && (tableZamowienia.get(info.position).getStatus() & 0x80) == 0)
                menu.getItem(2).setOnMenuItemClickListener(new OrderCancelMenuListener(this));
            else
                menu.getItem(2).setVisible(false);
            menu.getItem(1).setOnMenuItemClickListener(new OrderEditMenuListener(this));
        } else {
            int i, j;
            // Looks for the button whose btnN id matches the view; the inner break leaves j below
            // columns, which stops the outer loop. If nothing matches, i ends at rows and no menu
            // is built.
            for (i = 0; i < rows; i++) {
                for (j = 0; j < columns; j++) {
                    final String likBtn = "btn" + Integer.toString(i * columns + j);
                    int resId = getResources().getIdentifier(likBtn, "id", this.getPackageName());
                    if (v.getId() == resId) {
                        break;
                    }
                }
                if (j < columns)
                    break;
            }
            if (i >= rows)
                return;
            final BistromoStolikButton bistromoStolikButton = (BistromoStolikButton) v;
            // A button whose seats value is 0 gets only a toast and an empty menu.
            if (bistromoStolikButton.getSeats() == 0) {
                Toast.makeText(getApplicationContext(), "Stolik nie dostępny dla operatora.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            final int numer = bistromoStolikButton.getStatus();
            menu.setHeaderTitle(new StringBuilder("Sala ").append(numerSali).append(" - Stolik ").append(numer).toString());
            String[] menuItems = getResources().getStringArray(R.array.stolik_context_menu);
            for (i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            menu.getItem(0).setOnMenuItemClickListener(new StolikMenuItemListener(this, numer));
            // nowe zamowienie wymaga kompletu uprawnien uzytkownika, jak w oknie zamowien stolika
            if ((BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 1) == 0 || (BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 0x20) == 0 || (BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 0x80) == 0)
                menu.getItem(0).setEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Call types 2 and 3 return false, so no options menu is shown and the two cached items
        // are never looked up.
        if (typWywolaniaSali == 3 || typWywolaniaSali == 2) return false;
        // Both menu resources are inflated into the same menu before the own/all items are looked
        // up.
        inflater.inflate(R.menu.bistromo_wybor_sali_menu, menu);
        inflater.inflate(R.menu.bistromo_wybor_sali_2_menu, menu);
        menuSwojeZamowienia = menu.findItem(R.id.pokaz_swoje_zamowienia);
        menuWszystkieZamowienia = menu.findItem(R.id.pokaz_wszystkie_zamowienia);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Handler handler = new Handler();
        // DelayedStartRunnable runs 100 ms later on a handler bound to the main thread's looper.
        handler.postDelayed(new DelayedStartRunnable(this), 100);


        // A skip requested through the extra is used up here: the value goes back to 1 so the next
        // start synchronizes.
        if (BistromoZmienneGlobalne.syncType == 3) {
            if (refreshPending == 1) {
                if (typWywolaniaSali != 3 && typWywolaniaSali != 2) {
                    new SynchronizeTask(this, 0, 0).execute();
                }
            } else {
                refreshPending = 1;
            }
        }
    }

    /**
     * Collects the orders of one room and table into tableZamowienia, then either returns the
     * single order or shows them in a dialog.
     */
    void showZamowieniaForStolik(final int sala, final int stolik, final Context source) {
        if (tableZamowienia == null) tableZamowienia = new ArrayList();
        tableZamowienia.clear();
        for (int i = 0; i < zamowienia.size(); i++) {
            if (zamowienia.get(i).getNrStolika() == stolik && zamowienia.get(i).getNrSali() == sala) {
                tableZamowienia.add(zamowienia.get(i));
            }
        }


        // With call type 3 and exactly one order, its id is set as ID_ZAM with RESULT_OK on this
        // activity and the source activity finishes; no dialog is shown.
        if (tableZamowienia.size() == 1 && typWywolaniaSali == 3) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ID_ZAM", tableZamowienia.get(0).getId());

            setResult(Activity.RESULT_OK, returnIntent);
            ((Activity) source).finish();

        } else {

            zamowieniaDialog = new Dialog(this);

            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.zamowienia_na_stoliku, null);
            // The dialog layout is at least 70% of the visible frame width, so a 1280 px frame
            // gives 896 px.
            layout.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            zamowieniaDialog.setContentView(layout);

            zamowieniaDialog.setTitle(String.format("Sala %d - Stolik %d", sala, stolik));
            zamowieniaDialog.setCancelable(true);
            Button btnNoweZamowienie = (Button) zamowieniaDialog.findViewById(R.id.btnNoweZamowienie);
            // The button carries the room and table to NewOrderClickListener; it is disabled
            // without bits 0x01, 0x20 and 0x80 of getUprawnienia2 and hidden for call type 3.
            btnNoweZamowienie.setOnClickListener(new NewOrderClickListener(this,sala, stolik));
            // nowe zamowienie wymaga kompletu uprawnien uzytkownika
            if ((BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 1) == 0 || (BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 0x20) == 0 || (BistromoZmienneGlobalne.m_operator.getUprawnienia2() & 0x80) == 0)
                btnNoweZamowienie.setEnabled(false);

            if (typWywolaniaSali == 3)
                btnNoweZamowienie.setVisibility(View.GONE);

            BistromoZamowieniaAdapter adapter = new BistromoZamowieniaAdapter(this, tableZamowienia);
            ListView lvZamowienia = (ListView) zamowieniaDialog.findViewById(R.id.lvZamowienia);
                lvZamowienia.setAdapter(adapter);
                // onCreateContextMenu recognises this list by its lvZamowienia id; the item click
                // listener also receives the source context.
                registerForContextMenu(lvZamowienia);
                lvZamowienia.setOnCreateContextMenuListener(this);
                lvZamowienia.setOnItemClickListener(new ZamowienieItemClickListener(this,source));

            zamowieniaDialog.show();
        }

    }
}
