/*
 * Follows the same inflated-layout pattern as the image button with its own layout: a root layout,
 * a label and an image, with clicks forwarded to the inner root layout. Its setImage changes only
 * the picture, so the image tag stays at the 0 set in initView. There is no enabled handling.
 */
package pl.tellavel.bistromo.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.tellavel.bistromo.R;

public class BistromoPFButton extends RelativeLayout {
	
	RelativeLayout rootLayout;
	TextView label;
	ImageView image;
	
	LayoutInflater inflater = null;
	Context context;

	public BistromoPFButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public BistromoPFButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	void initView() {
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bistromo_pf_button, this, true);
		
		rootLayout = (RelativeLayout)findViewById(R.id.rl);
		label = (TextView)findViewById(R.id.tv);
		
		image = (ImageView)findViewById(R.id.img);
		image.setTag(Integer.valueOf(0));
		
	}

	public void setImage(int resource) {
		this.image.setImageResource(resource);
	}
	
	public void setLabel(String text) {
		label.setText(text);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes to the inner root layout, which becomes clickable through it, so this
		// wrapper's own click listener stays unset.
		rootLayout.setOnClickListener(l);
	}

}
