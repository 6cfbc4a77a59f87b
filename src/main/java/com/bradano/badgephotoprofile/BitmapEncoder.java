package com.bradano.badgephotoprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Pixel work for the editor: photo effects, resizing, and the bitmaps and lists read from the
 * assets. Every effect returns a new bitmap and leaves its input untouched.
 */
public class BitmapEncoder {

	private static final Random random = new Random();

	/**
	 * Runs a 3x4 colour matrix over every pixel: each output channel is m[row*4]*R + m[row*4+1]*G
	 * + m[row*4+2]*B + m[row*4+3], clamped to 0..255. Alpha is kept.
	 */
	private static Bitmap applyMatrix(Bitmap src, float[] m) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3]);
			int ng = clamp(m[4] * r + m[5] * g + m[6] * b + m[7]);
			int nb = clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
			px[i] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
		}
		return fromPixels(px, w, h);
	}

	private static int[] pixels(Bitmap src) {
		int w = src.getWidth();
		int[] px = new int[w * src.getHeight()];
		src.getPixels(px, 0, w, 0, 0, w, src.getHeight());
		return px;
	}

	private static Bitmap fromPixels(int[] px, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static int clamp(double v) {
		return v < 0 ? 0 : (v > 255 ? 255 : (int) Math.round(v));
	}

	public static Bitmap greyscaleBitmap(Bitmap src) {
		return applyMatrix(src, new float[] {
				0.299f, 0.587f, 0.114f, 0,
				0.299f, 0.587f, 0.114f, 0,
				0.299f, 0.587f, 0.114f, 0 });
	}

	public static Bitmap invertBitmap(Bitmap src) {
		return applyMatrix(src, new float[] {
				-1, 0, 0, 255,
				0, -1, 0, 255,
				0, 0, -1, 255 });
	}

	/** Greyscale, then inverted. */
	public static Bitmap invertGreyscale(Bitmap src) {
		return applyMatrix(src, new float[] {
				-0.299f, -0.587f, -0.114f, 255,
				-0.299f, -0.587f, -0.114f, 255,
				-0.299f, -0.587f, -0.114f, 255 });
	}

	/** Red and blue swapped. */
	public static Bitmap rgbTobgrBitmap(Bitmap src) {
		return applyMatrix(src, new float[] {
				0, 0, 1, 0,
				0, 1, 0, 0,
				1, 0, 0, 0 });
	}

	/** Brighter, warmer colours with raised shadows, like an instant print. */
	public static Bitmap polaroidBitmap(Bitmap src) {
		return applyMatrix(src, new float[] {
				1.438f, -0.062f, -0.062f, -7.65f,
				-0.122f, 1.378f, -0.122f, 12.75f,
				-0.016f, -0.016f, 1.483f, -5.1f });
	}

	/** value 0 leaves the photo as it is; higher values push channels away from the middle. */
	public static Bitmap doContrast(Bitmap src, double value) {
		float k = (float) Math.pow((100 + value) / 100, 2);
		float o = 128 * (1 - k);
		return applyMatrix(src, new float[] {
				k, 0, 0, o,
				0, k, 0, o,
				0, 0, k, o });
	}

	/** The grey of each pixel toned by depth times each channel's weight. */
	public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return applyMatrix(src, new float[] {
				0.299f, 0.587f, 0.114f, (float) (depth * red),
				0.299f, 0.587f, 0.114f, (float) (depth * green),
				0.299f, 0.587f, 0.114f, (float) (depth * blue) });
	}

	/**
	 * brightness scales each channel (0.5 halves, 2.0 doubles); contrast stretches the result
	 * around the middle grey. 1.0 and 1.0 leave the photo as it is.
	 */
	public static Bitmap changeContrastBrightness(Bitmap src, float brightness, float contrast) {
		float k = brightness * contrast;
		float o = 128 * (1 - contrast);
		return applyMatrix(src, new float[] {
				k, 0, 0, o,
				0, k, 0, o,
				0, 0, k, o });
	}

	/** type 1 boosts red, 2 green, 3 blue, by percent (0.3 = 30% more). */
	public static Bitmap boost(Bitmap src, int type, float percent) {
		float[] m = {
				1, 0, 0, 0,
				0, 1, 0, 0,
				0, 0, 1, 0 };
		if (type >= 1 && type <= 3) m[(type - 1) * 5] = 1 + percent;
		return applyMatrix(src, m);
	}

	/** Turns the hue of every pixel by degree, keeping its brightness. */
	public static Bitmap tintImage(Bitmap src, int degree) {
		double rad = Math.toRadians(degree);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		return applyMatrix(src, new float[] {
				0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0,
				0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0,
				0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0 });
	}

	/** Each channel posterised down to a multiple of step. */
	public static Bitmap decreaseColorDepth(Bitmap src, int step) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = ((c >> 16) & 0xff) / step * step;
			int g = ((c >> 8) & 0xff) / step * step;
			int b = (c & 0xff) / step * step;
			px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
		}
		return fromPixels(px, w, h);
	}

	/** Each pixel takes the difference of its lower-right and upper-left neighbours over mid grey. */
	public static Bitmap emboss(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = pixels(src);
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = px[Math.max(y - 1, 0) * w + Math.max(x - 1, 0)];
				int b = px[Math.min(y + 1, h - 1) * w + Math.min(x + 1, w - 1)];
				int nr = clamp(128 + ((b >> 16) & 0xff) - ((a >> 16) & 0xff));
				int ng = clamp(128 + ((b >> 8) & 0xff) - ((a >> 8) & 0xff));
				int nb = clamp(128 + (b & 0xff) - (a & 0xff));
				out[y * w + x] = (px[y * w + x] & 0xff000000) | (nr << 16) | (ng << 8) | nb;
			}
		}
		return fromPixels(out, w, h);
	}

	/** About one pixel in ten, at random, turns black. */
	public static Bitmap applyBlackFilter(Bitmap src) {
		return applyNoise(src, false);
	}

	/** About one pixel in ten, at random, takes a random colour. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		return applyNoise(src, true);
	}

	private static Bitmap applyNoise(Bitmap src, boolean colour) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			if (random.nextInt(10) == 0) {
				px[i] = (px[i] & 0xff000000) | (colour ? random.nextInt(0x1000000) : 0);
			}
		}
		return fromPixels(px, w, h);
	}

	/** Exactly width x height; always a new bitmap. */
	public static Bitmap getResizedBitmap(Bitmap bm, int width, int height) {
		Bitmap out = Bitmap.createScaledBitmap(bm, width, height, true);
		if (out == bm) out = bm.copy(Bitmap.Config.ARGB_8888, true);
		return out;
	}

	/** Ratio kept, the longer side becomes max. */
	public static Bitmap getResizedRatioBitmap(Bitmap bm, int max) {
		int w = bm.getWidth();
		int h = bm.getHeight();
		if (w >= h) {
			return getResizedBitmap(bm, max, Math.max(1, Math.round((float) h * max / w)));
		}
		return getResizedBitmap(bm, Math.max(1, Math.round((float) w * max / h)), max);
	}

	/** Ratio kept: height maxHeight, unless the width would then pass maxWidth; then width maxWidth. */
	public static Bitmap getResizedByHeighScale(Bitmap bm, int maxWidth, int maxHeight) {
		float scale = (float) maxHeight / bm.getHeight();
		if (bm.getWidth() * scale > maxWidth) {
			scale = (float) maxWidth / bm.getWidth();
		}
		return getResizedBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
				Math.max(1, Math.round(bm.getHeight() * scale)));
	}

	/** The decoded asset, or null when it can't be read. */
	public static Bitmap getAssetBitmap(Context context, String path) {
		Bitmap bm = null;
		try {
			InputStream is = context.getAssets().open(path);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/** Position 0 is "none"; then one item per texture in texture/big. */
	public static ArrayList<GridItem> getListTexture(Context context) {
		ArrayList<GridItem> list = new ArrayList<GridItem>();
		GridItem none = new GridItem();
		none.fileName = "none";
		list.add(none);
		list.addAll(getListAsset(context, "texture/big"));
		return list;
	}

	/** One item per badge in badge/folder/big. */
	public static ArrayList<GridItem> getListBadge(Context context, String folder) {
		return getListAsset(context, "badge/" + folder + "/big");
	}

	private static ArrayList<GridItem> getListAsset(Context context, String dir) {
		ArrayList<GridItem> list = new ArrayList<GridItem>();
		try {
			String[] files = context.getAssets().list(dir);
			for (int i = 0; i < files.length; i++) {
				if (!files[i].endsWith(".png")) continue;
				Bitmap bm = getAssetBitmap(context, dir + "/" + files[i]);
				if (bm == null) continue;
				GridItem item = new GridItem();
				item.fileName = files[i].substring(0, files[i].length() - 4);
				item.gbr = getResizedRatioBitmap(bm, 100);
				bm.recycle();
				list.add(item);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
}
