/*
 * Reads the output size, aspect ratio and image path from the launching intent, decodes the image
 * downsampled, and hosts a CropView that keeps the crop box in decoded-image pixels. On save,
 * getBox rounds the box and clips it to the image, and the region is cut from the same decoded
 * bitmap, then scaled only when both output sizes are set. A missing path or an image that won't
 * decode finishes the screen at once as cancelled.
 */
package com.bradano.badgephotoprofile.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.bradano.badgephotoprofile.R;

/**
 * Crop screen. Shows the image at the "image-path" extra with a box of ratio aspectX:aspectY that
 * the user drags over it. Save returns RESULT_OK with the boxed region scaled to outputX x outputY
 * as the Bitmap extra "data"; Cancel (or back) returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

	// images are read at most this long on their longer side, to keep memory small
	private static final int MAX_SIDE = 1024;

	private Bitmap image;
	private CropView cropView;
	private int outputX, outputY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout);
		setTitle(R.string.crop_title);

		Intent intent = getIntent();
		// Absent extras read as 0. A zero in either output size skips the final scaling, so the
		// crop comes back at its decoded pixel size.
		outputX = intent.getIntExtra("outputX", 0);
		outputY = intent.getIntExtra("outputY", 0);
		// Unless both values are positive, CropView starts the box as the whole image.
		int aspectX = intent.getIntExtra("aspectX", 0);
		int aspectY = intent.getIntExtra("aspectY", 0);
		image = decode(intent.getStringExtra("image-path"));
		if (image == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		cropView = new CropView(this, image, aspectX, aspectY);
		((FrameLayout) findViewById(R.id.cropFrame)).addView(cropView);

		findViewById(R.id.cropCancelBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.cropSaveBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Rect r = cropView.getBox();
				// The box is measured in decoded pixels, which are the original's divided by the
				// sample size, so an unscaled result is that smaller size.
				Bitmap cropped = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
				if (outputX > 0 && outputY > 0) {
					cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
				}
				setResult(RESULT_OK, new Intent().putExtra("data", cropped));
				finish();
			}
		});
	}

	private static Bitmap decode(String path) {
		if (path == null) return null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int sample = 1;
		while (Math.max(opt.outWidth, opt.outHeight) / sample > MAX_SIDE) sample *= 2;
		// Fresh options, so that inJustDecodeBounds is off for the real decode.
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opt);
	}

	/**
	 * The image fitted into the view, the area outside the box dimmed. The box, kept in image
	 * pixels, starts as the largest box of the ratio, centred, and follows the finger.
	 */
	static class CropView extends View {

		private final Bitmap image;
		private final RectF box;
		private final Paint dim = new Paint();
		private final Paint edge = new Paint();
		private float lastX, lastY;

		CropView(Context context, Bitmap image, int aspectX, int aspectY) {
			super(context);
			this.image = image;
			float w = image.getWidth(), h = image.getHeight();
			if (aspectX > 0 && aspectY > 0) {
				// Trims whichever side is too long for the ratio. A 1000x600 image at 1:1 gives
				// 1000 > 600, so w becomes 600, and the box is 600x600 starting at x 200.
				if (w * aspectY > h * aspectX) w = h * aspectX / aspectY;
				else h = w * aspectY / aspectX;
			}
			float left = (image.getWidth() - w) / 2, top = (image.getHeight() - h) / 2;
			box = new RectF(left, top, left + w, top + h);
			dim.setColor(0x99000000);
			edge.setColor(Color.WHITE);
			edge.setStyle(Paint.Style.STROKE);
			edge.setStrokeWidth(3);
		}

		Rect getBox() {
			Rect r = new Rect();
			box.round(r);
			r.intersect(0, 0, image.getWidth(), image.getHeight());
			return r;
		}

		private float scale() {
			// Before layout the view has no size. Returning 1 keeps the touch code from dividing
			// by a zero scale.
			if (getWidth() == 0 || getHeight() == 0) return 1;
			return Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = scale();
			// Offsets that centre the fitted image in the view, in view pixels.
			float ox = (getWidth() - image.getWidth() * s) / 2, oy = (getHeight() - image.getHeight() * s) / 2;
			canvas.translate(ox, oy);
			canvas.scale(s, s);
			canvas.drawBitmap(image, 0, 0, null);
			float iw = image.getWidth(), ih = image.getHeight();
			// The four dimmed bands around the box are drawn in image coordinates, because the
			// canvas is already translated and scaled.
			canvas.drawRect(0, 0, iw, box.top, dim);
			canvas.drawRect(0, box.bottom, iw, ih, dim);
			canvas.drawRect(0, box.top, box.left, box.bottom, dim);
			canvas.drawRect(box.right, box.top, iw, box.bottom, dim);
			canvas.drawRect(box, edge);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float s = scale();
				// Finger movement in view pixels is divided by the scale to give image pixels.
				float dx = (event.getX() - lastX) / s, dy = (event.getY() - lastY) / s;
				// Clamps the move so the box stays inside the image: leftward moves stop when
				// box.left reaches 0, rightward ones when box.right reaches the width.
				dx = Math.max(-box.left, Math.min(dx, image.getWidth() - box.right));
				dy = Math.max(-box.top, Math.min(dy, image.getHeight() - box.bottom));
				box.offset(dx, dy);
				invalidate();
			}
			// Recorded on every event, including the first touch, so each move is measured from
			// the previous finger position.
			lastX = event.getX();
			lastY = event.getY();
			// Returning true claims the gesture, so move events keep arriving.
			return true;
		}
	}
}
