/*
 * A compound control that inflates its own layout, finds the inner root layout and image, and
 * forwards click listeners to that root layout. The image tag is set to 0 and is not read or
 * changed anywhere else in this class. There is no label or enabled handling.
 */
package pl.tellavel.bistromo.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.tellavel.bistromo.R;

public class BistromoZalogujButton extends RelativeLayout {

	RelativeLayout rootLayout;
	ImageView image;

	LayoutInflater inflater = null;
	Context context;

	public BistromoZalogujButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Assigned before initView, which reads it to get the inflater.
		this.context = context;
		initView();
	}
	
	public BistromoZalogujButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	void initView() {
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bistromo_zaloguj_button, this, true);
		
		rootLayout = (RelativeLayout)findViewById(R.id.rl);
		
		image = (ImageView)findViewById(R.id.img);
		image.setTag(Integer.valueOf(0));
		
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		rootLayout.setOnClickListener(l);
	}
	
}
