/*
 * Checks that the crop screen starts its selection box centred on the image and that a finger drag
 * moves it. The test writes a 200x100 PNG whose left half is red and right half is blue, then
 * opens the crop screen on it with a 1:1 aspect ratio and a 50x50 output. The helper `cropped`
 * drags the box, presses save and returns the bitmap from the result's "data" extra. Pixels
 * sampled from the left and right of that bitmap show which half of the source the box covered.
 */
package com.bradano.badgephotoprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bradano.badgephotoprofile.crop.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

	@Test
	public void boxStartsCentredAndFollowsTheFinger() throws Exception {
		// left half red, right half blue
		Bitmap bm = MainActivityTest.bitmap(200, 100, Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(bm).drawRect(100, 0, 200, 100, blue);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
		MainActivityTest.write(bm, new FileOutputStream(f));

		Intent i = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
				.putExtra("image-path", f.getPath()).putExtra("aspectX", 1).putExtra("aspectY", 1)
				.putExtra("outputX", 50).putExtra("outputY", 50);
		// The undragged box straddles x=100, so the left of the 50-pixel output comes out red and
		// the right blue. Each call builds a new activity from the same intent, so the second crop
		// starts centred again and is not affected by the first drag.
		Bitmap centred = cropped(Robolectric.buildActivity(CropImage.class, i).setup().get(), 0);
		assertEquals(Color.RED, centred.getPixel(10, 25));
		assertEquals(Color.BLUE, centred.getPixel(40, 25));

		// A 5000-pixel drag is far wider than the 200-pixel image. The asserts expect the box to
		// end over the blue half, with no red on either side.
		Bitmap moved = cropped(Robolectric.buildActivity(CropImage.class, i).setup().get(), 5000);
		assertEquals(Color.BLUE, moved.getPixel(10, 25));
		assertEquals(Color.BLUE, moved.getPixel(40, 25));
	}

	/**
	 * Sends the touches to the first child of the crop frame, which is treated as the draggable
	 * box. It expects the save to finish with RESULT_OK and a bitmap 50 wide, as the caller's
	 * outputX asked.
	 */
	static Bitmap cropped(CropImage crop, float drag) {
		View box = ((FrameLayout) crop.findViewById(R.id.cropFrame)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The down and move events share one timestamp and differ only in x, so a drag of 0 sends
		// a move with no displacement.
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + drag, 10, 0));
		crop.findViewById(R.id.cropSaveBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap out = shadowOf(crop).getResultIntent().getParcelableExtra("data");
		assertEquals(50, out.getWidth());
		return out;
	}
}
