/*
 * Wraps an EditText and a clear button inside an inflated layout. A set of EditText methods pass
 * straight to the inner field, so callers can treat the wrapper as the text box. The button starts
 * invisible, and initView registers a click listener on the button and a text watcher on the
 * field, each given this wrapper.
 */
package pl.tellavel.bistromo.controls;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import pl.tellavel.bistromo.R;

public class ClearableEditText extends RelativeLayout {
	
	LayoutInflater inflater = null;
	EditText editText;
	Button clearButton;
	
	void initView() {
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clearable_edit_text, this, true);
		editText = (EditText)findViewById(R.id.clearable_edit);
		clearButton = (Button)findViewById(R.id.clearable_button_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearClickListener(this));
		editText.addTextChangedListener(new ClearButtonWatcher(this));
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public void addTextChangedListener(TextWatcher watcher) {
		// Extra watchers are added alongside the one registered in initView, not in place of it,
		// so that watcher keeps running.
		editText.addTextChangedListener(watcher);
	}
	
	public Editable getText() {
		return editText.getText();
	}

	public void selectAll() {
		editText.selectAll();
	}

	public void setFilters(InputFilter[] filters) {
		editText.setFilters(filters);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	@Override
	public void setOnKeyListener(OnKeyListener l) {
		// The listener is set on the inner field, which receives the typed keys, instead of on
		// this layout.
		editText.setOnKeyListener(l);
	}

	public void setRawInputType(int type) {
		editText.setRawInputType(type);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void setText(String text) {
		editText.setText(text);
	}
}
