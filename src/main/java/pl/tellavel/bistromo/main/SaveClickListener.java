package pl.tellavel.bistromo.main;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {
	private BistromoKonfiguracjaDostepowaActivity m_konfiguracjaDostepowa;
	public SaveClickListener(BistromoKonfiguracjaDostepowaActivity activity) { m_konfiguracjaDostepowa = activity; }
	public void onClick(View v) {
		if (m_konfiguracjaDostepowa != null) { BistromoKonfiguracjaDostepowaActivity.saveConfig(m_konfiguracjaDostepowa); return; }
	}
}
