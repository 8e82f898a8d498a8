package pl.tellavel.bistromo.tipdialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import pl.tellavel.bistromo.R;

public class ExampleActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistromo_main_activity);
        QuickActionItem down = new QuickActionItem(2, "Down", getResources().getDrawable(R.drawable.info));
        QuickActionItem prev = new QuickActionItem(1, "Prev", getResources().getDrawable(R.drawable.info));
        QuickActionItem find = new QuickActionItem(3, "Find", getResources().getDrawable(R.drawable.info));
        QuickActionItem info = new QuickActionItem(4, "Info", getResources().getDrawable(R.drawable.info));
        QuickActionItem clear = new QuickActionItem(5, "Clear", getResources().getDrawable(R.drawable.info));
        QuickActionItem ok = new QuickActionItem(6, "OK", getResources().getDrawable(R.drawable.info));

        // Only prev and down start selected. The other four items are left unset.
        prev.setSelected(true);
        down.setSelected(true);

        // This single popup, with all six items added below, is handed to both the item click
        // listener and the login button's listener, so they share one instance.
        final QuickActionPopup quickAction = new QuickActionPopup(this, LinearLayout.VERTICAL);
        quickAction.addActionItem(down);
        quickAction.addActionItem(prev);
        quickAction.addActionItem(find);
        quickAction.addActionItem(info);
        quickAction.addActionItem(clear);
        quickAction.addActionItem(ok);


        quickAction.setOnActionItemClickListener(new ActionItemClickListener(this, quickAction));

        quickAction.setOnDismissListener(new PopupDismissListener(this));

        Button btnZaloguj =  (Button) findViewById(R.id.btnZalogujSie);
        btnZaloguj.setOnClickListener(new ShowPopupClickListener(this,quickAction));

    }


}
