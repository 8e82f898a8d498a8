/*
 * A compound control that inflates a layout holding a root RelativeLayout, a label and an image,
 * and keeps the resource id of the shown image in the image's tag. setImage is the path that
 * changes both the picture and that tag. setEnabled reads the tag to swap between paired normal
 * and disabled drawables and to recolour the label. Clicks and the enabled state go to the inner
 * root layout rather than to this view.
 */
package pl.tellavel.bistromo.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.tellavel.bistromo.R;

public class BistromoImageButton extends RelativeLayout {
	
	RelativeLayout rootLayout;
	TextView label;
	ImageView image;
	
	LayoutInflater inflater = null;
	Context context;

	public BistromoImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public BistromoImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	void initView() {
		
		// Both constructors assign the context field before calling initView, which needs it here
		// to get the inflater.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bistromo_image_button, this, true);
		
		rootLayout = (RelativeLayout)findViewById(R.id.rl);
		label = (TextView)findViewById(R.id.tv);
		
		image = (ImageView)findViewById(R.id.img);
		// The tag starts at 0, which matches no case in setEnabled, so toggling before any
		// setImage call leaves the image alone. The tag must stay an Integer or the casts in
		// setEnabled fail.
		image.setTag(Integer.valueOf(0));
		
	}

	public void setImage(int resource) {
		this.image.setImageResource(resource);
		// Keeps the tag in step with the picture; setting the image any other way would leave
		// setEnabled swapping from an old id.
		image.setTag(Integer.valueOf(resource));
	}
	
	public void setLabel(String text) {
		label.setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		
		rootLayout.setEnabled(enabled);
		
		if (enabled) {
			
			label.setTextColor(getResources().getColor(R.color.White));
			
			// Example: after setImage(R.drawable.paragon), setEnabled(false) shows
			// paragon_disabled and stores that id, and setEnabled(true) brings back paragon. An id
			// with no pair here matches no case, and the image stays as it is.
			switch ((Integer)image.getTag()) {
			case R.drawable.do_kuchni_disabled:
				setImage(R.drawable.do_kuchni);
				break;
			case R.drawable.odloz_disabled:
				setImage(R.drawable.odloz);
				break;
			case R.drawable.paragon_disabled:
				setImage(R.drawable.paragon);
				break;
			case R.drawable.rachunek_wstepny_disabled:
				setImage(R.drawable.rachunek_wstepny);
				break;
			case R.drawable.rw_disabled:
				setImage(R.drawable.rw);
				break;
			}
			
		} else {
			
			label.setTextColor(getResources().getColor(R.color.Gray));
			
			switch ((Integer)image.getTag()) {
			case R.drawable.do_kuchni:
				setImage(R.drawable.do_kuchni_disabled);
				break;
			case R.drawable.odloz:
				setImage(R.drawable.odloz_disabled);
				break;
			case R.drawable.paragon:
				setImage(R.drawable.paragon_disabled);
				break;
			case R.drawable.rachunek_wstepny:
				setImage(R.drawable.rachunek_wstepny_disabled);
				break;
			case R.drawable.rw:
				setImage(R.drawable.rw_disabled);
				break;
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		rootLayout.setOnClickListener(l);
	}

}
