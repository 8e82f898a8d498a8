/*
 * A table tile that inflates a layout with a description and two value texts, stores a seat count
 * and a status number set by callers, and maps status bit flags to a background drawable. Each
 * value text is shown only while it holds text, and this is checked again on every setValue or
 * setValue2 call. getStatusDrawable works from the status passed to it, not from the stored field,
 * and reads resources through the context field.
 */
package pl.tellavel.bistromo.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.app.common.callback.ActivityCallback;
import pl.tellavel.bistromo.R;

public class BistromoStolikButton extends RelativeLayout implements
		ActivityCallback {
	TextView descriptionView;
	TextView valueView;
	TextView value2View;

	LayoutInflater inflater = null;
	Context context;

	int seats;
	int status;

	public int getSeats() {
		return seats;
	}

	public int getStatus() {
		return status;
	}

	public String getValue() {
		return valueView.getText().toString();
	}

	public String getValue2() {
		return value2View.getText().toString();
	}

	void initView() {

		// Uses getContext() because the constructors call initView before setting the context
		// field, which is still null at this point.
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.stolik_button, this, true);

		descriptionView = (TextView) findViewById(R.id.tv_opis_stolika);
		valueView = (TextView) findViewById(R.id.tv_wartosc);
		value2View = (TextView) findViewById(R.id.tv_wartosc2);

		// Runs once at inflation so empty value fields start hidden.
		updateVisibility();

	}

	public BistromoStolikButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		// Set after initView. getStatusDrawable relies on this field, so it works only once
		// construction has finished.
		this.context = context;
	}

	public BistromoStolikButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		this.context = context;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public void applyLightColor() {
		if (descriptionView != null) {
			descriptionView.setTextColor(getResources().getColor(
					R.color.White));
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDescription(String description) {
		descriptionView.setText(description);
	}

	public void setValue(String value) {
		valueView.setText(value);
		updateVisibility();
	}

	public void setValue2(String value2) {
		value2View.setText(value2);
		updateVisibility();
	}

	void updateVisibility() {
		// INVISIBLE rather than GONE keeps the space of an empty value, so the tile layout does
		// not shift when a value appears.
		if (valueView.getText().toString().length() > 0) {
			valueView.setVisibility(VISIBLE);
		} else {
			valueView.setVisibility(INVISIBLE);
		}
		if (value2View.getText().toString().length() > 0) {
			value2View.setVisibility(VISIBLE);
		} else {
			value2View.setVisibility(INVISIBLE);
		}
	}

	// Picks the table background from the status flags; earlier checks take precedence.
	public Drawable getStatusDrawable(int status) {

		// Example: 0x48 has bit 8 set and no 0x8000, so it returns the rozowy selector. 0x40 alone
		// gives czerwony, but 0xC0 skips that branch because 0x80 is set and returns szary
		// instead. 0 matches nothing and gets blado_pomaranczowy.
		if ((status & 0x8000) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_jasno_szary);
		} else if ((status & 8) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_rozowy);
		} else if ((status & 2) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_jasno_zielony);
		} else if (((status & 0x40) != 0)
				&& ((status & 0x80) == 0)) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_czerwony);
		} else if ((status & 0x80) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_szary);
		} else if ((status & 4) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_niebieski);
		} else if ((status & 1) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_zielony);
		} else if ((status & 0x20) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_jasno_zielony);
		} else if ((status & 0x20) != 0) {
			return context.getResources().getDrawable(R.drawable.stolik_selector_jasno_zielony);
		} else {
			return context.getResources().getDrawable(R.drawable.stolik_selector_blado_pomaranczowy);
		}
		
	}
	
	
}
