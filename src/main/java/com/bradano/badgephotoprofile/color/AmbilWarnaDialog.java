/*
 * Wraps an AlertDialog around an inflated picker layout whose three seek bars hold the red, green
 * and blue components. The constructor seeds the bars from the starting colour, attaches one
 * shared listener that repaints the swatch, and builds the dialog; show() then displays it. The
 * colour is never stored: getColor reads it back from the bars' progress each time it is needed.
 */
package com.bradano.badgephotoprofile.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bradano.badgephotoprofile.R;

/**
 * Colour picker: opens at the given colour, with one seek bar for each of red, green and blue and
 * a swatch of the colour they make. OK hands the picked colour to onOk; Cancel, or closing the
 * dialog, calls onCancel.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);
		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final SeekBar redSB, greenSB, blueSB;
	private final View swatch;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.color_picker_layout, null);
		swatch = view.findViewById(R.id.colorSwatch);
		redSB   = view.findViewById(R.id.colorRedSB);
		greenSB = view.findViewById(R.id.colorGreenSB);
		blueSB  = view.findViewById(R.id.colorBlueSB);

		// Only the red, green and blue components are seeded. getColor rebuilds the colour with
		// Color.rgb, so any alpha in the starting colour is lost and the result is opaque.
		redSB.setProgress(Color.red(color));
		greenSB.setProgress(Color.green(color));
		blueSB.setProgress(Color.blue(color));
		// The progress was set before any listener was attached, so the swatch has to be painted
		// once by hand here.
		swatch.setBackgroundColor(getColor());

		// One instance serves all three bars, because every change recomputes the whole colour
		// from all three bars.
		OnSeekBarChangeListener update = new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				swatch.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		redSB.setOnSeekBarChangeListener(update);
		greenSB.setOnSeekBarChangeListener(update);
		blueSB.setOnSeekBarChangeListener(update);

		dialog = new AlertDialog.Builder(context)
			.setView(view)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// The listener may be null; the buttons then just close the dialog.
					if (listener != null) listener.onOk(AmbilWarnaDialog.this, getColor());
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (listener != null) listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					if (listener != null) listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.create();
	}

	private int getColor() {
		return Color.rgb(redSB.getProgress(), greenSB.getProgress(), blueSB.getProgress());
	}

	public void show() {
		dialog.show();
	}
}
