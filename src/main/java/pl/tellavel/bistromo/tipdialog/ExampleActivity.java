package pl.tellavel.bistromo.tipdialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import pl.tellavel.bistromo.R;

public class ExampleActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bistromo_main_activity);
        QuickActionItem next = new QuickActionItem(2, "Down", getResources().getDrawable(R.drawable.info));
        QuickActionItem prev = new QuickActionItem(1, "Prev", getResources().getDrawable(R.drawable.info));
        QuickActionItem setting = new QuickActionItem(3, "Find", getResources().getDrawable(R.drawable.info));
        QuickActionItem location = new QuickActionItem(4, "Info", getResources().getDrawable(R.drawable.info));
        QuickActionItem find = new QuickActionItem(5, "Clear", getResources().getDrawable(R.drawable.info));
        QuickActionItem fav = new QuickActionItem(6, "OK", getResources().getDrawable(R.drawable.info));

        // Only prev and next start selected. The other four items are left unset.
        prev.setSelected(true);
        next.setSelected(true);

        // This single popup, with all six items added below, is handed to both the down listener
        // and the login button's listener, so they share one instance.
        final QuickActionPopup quickAction = new QuickActionPopup(this, 1);
        quickAction.addActionItem(next);
        quickAction.addActionItem(prev);
        quickAction.addActionItem(setting);
        quickAction.addActionItem(location);
        quickAction.addActionItem(find);
        quickAction.addActionItem(fav);


        quickAction.setDownListener(new QuickActionDownListener(this, quickAction));

        quickAction.setServerHintListener(new LanServerHintListener(this));

        Button btnZaloguj =  (Button) findViewById(R.id.btnZalogujSie);
        btnZaloguj.setOnClickListener(new LanDirHintListener(this,quickAction));

    }


}
