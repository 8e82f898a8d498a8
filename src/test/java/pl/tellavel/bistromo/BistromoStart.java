/*
 * Walks the view tree depth-first from the window's decor view, printing visible texts, and then
 * draws that same root into an ARGB bitmap of its laid-out size before writing it out as PNG. The
 * FTP settings are stored only after the activity has been set up.
 */
package pl.tellavel.bistromo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.tellavel.bistromo.main.BistromoMainActivity;

/**
 * Starts the app at its launcher activity under Robolectric (the README's start command), prints
 * the texts of its first screen and saves a picture of it as target/bistromo-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BistromoStart {

	@Test
	public void start() throws IOException {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// decor view has a laid-out size for the bitmap below.
		BistromoMainActivity activity = Robolectric.buildActivity(BistromoMainActivity.class).setup().visible().get();
		StandIn.pointFtpAtStandIn(activity);
		View root = activity.getWindow().getDecorView();
		System.out.println("[" + activity.getTitle() + "]");
		print(root);
		// A root of zero width or height would make createBitmap throw, so this depends on the
		// layout pass above.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and target/ must already exist or
		// FileOutputStream throws.
		File png = new File("target/bistromo-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// isShown is true only when the view and all its ancestors are visible, so texts in hidden
		// panels are skipped.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
