/*
 * Robolectric tests of BitmapEncoder. Each colour effect runs on a small bitmap filled with SRC,
 * and its pixel at (1,1) is compared with a value worked by hand. The noise effects are checked by
 * counting pixels, the resize helpers by output size, and the asset lists against the texture and
 * badge folders in the assets.
 */
package com.bradano.badgephotoprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BitmapEncoderTest {

	/**
	 * SRC is (200, 100, 50); every expected colour below is worked from it.
	 */
	static final int SRC = Color.rgb(200, 100, 50);

	static Bitmap src(int w, int h) {
		return MainActivityTest.bitmap(w, h, SRC);
	}

	/** The effect's pixel at (1,1) of a plain SRC bitmap, after checking the input was left alone. */
	static int px(Bitmap in, Bitmap out) {
		assertTrue(in != out);
		assertEquals(SRC, in.getPixel(1, 1));
		return out.getPixel(1, 1);
	}

	@Test
	public void eachEffectChangesItsPixelAndLeavesTheInput() {
		Bitmap in = src(3, 3);
		// Greyscale: 0.299*200 + 0.587*100 + 0.114*50 = 124.2, which rounds to 124. Inverted
		// greyscale is 255 - 124.2 = 130.8, so 131.
		assertEquals(Color.rgb(124, 124, 124), px(in, BitmapEncoder.greyscaleBitmap(in)));
		assertEquals(Color.rgb(55, 155, 205), px(in, BitmapEncoder.invertBitmap(in)));
		assertEquals(Color.rgb(131, 131, 131), px(in, BitmapEncoder.invertGreyscale(in)));
		assertEquals(Color.rgb(50, 100, 200), px(in, BitmapEncoder.rgbTobgrBitmap(in)));
		// k = 1.85^2 = 3.4225 and o = 128*(1-k) = -310.08. Red 684.5-310.08 clamps to 255, green
		// 342.25-310.08 gives 32, and blue goes below zero, so 0.
		assertEquals(Color.rgb(255, 32, 0), px(in, BitmapEncoder.doContrast(in, 85.0)));
		// Grey 124.2 plus 180*0.6 = 108 gives 232; plus 54 gives 178; plus 18 gives 142.
		assertEquals(Color.rgb(232, 178, 142), px(in, BitmapEncoder.createSepiaToningEffect(in, 180, 0.6, 0.3, 0.1)));
		assertEquals(Color.rgb(255, 120, 64), px(in, BitmapEncoder.polaroidBitmap(in)));
		// Integer division: 100/40*40 = 80 and 50/40*40 = 40, while 200 is already a multiple of
		// 40.
		assertEquals(Color.rgb(200, 80, 40), px(in, BitmapEncoder.decreaseColorDepth(in, 40)));
		// 200*1.3 = 260, clamped to 255.
		assertEquals(Color.rgb(255, 100, 50), px(in, BitmapEncoder.boost(in, 1, 0.3f)));
		assertEquals(Color.rgb(200, 150, 50), px(in, BitmapEncoder.boost(in, 2, 0.5f)));
		assertEquals(Color.rgb(200, 100, 75), px(in, BitmapEncoder.boost(in, 3, 0.5f)));
		// Every neighbour has the same colour, so each difference is zero and only the mid grey
		// 128 remains.
		assertEquals(Color.rgb(128, 128, 128), px(in, BitmapEncoder.emboss(in)));
		assertEquals(SRC, px(in, BitmapEncoder.changeContrastBrightness(in, 1f, 1f)));
		assertEquals(Color.rgb(100, 50, 25), px(in, BitmapEncoder.changeContrastBrightness(in, 0.5f, 1f)));
		assertEquals(Color.rgb(255, 200, 100), px(in, BitmapEncoder.changeContrastBrightness(in, 2f, 1f)));
		assertEquals(Color.rgb(119, 128, 11), px(in, BitmapEncoder.tintImage(in, 50))); // hue turned, same luminance
	}

	@Test
	public void noiseTouchesSomePixelsOnly() {
		Bitmap in = src(100, 100);
		int[] black = count(BitmapEncoder.applyBlackFilter(in), Color.BLACK);
		// About 10% of 10000 pixels, close to 1000; the wide bounds leave room for randomness.
		assertTrue(black[0] > 500 && black[0] < 2000);
		// SRC is not black, so no pixel is counted twice: every pixel is either blackened or left
		// as it was.
		assertEquals(10000, black[0] + black[1]);
		int[] flea = count(BitmapEncoder.applyFleaEffect(in), SRC);
		// About 9000 pixels should stay SRC, since a random colour almost never equals it.
		assertTrue(flea[1] > 8000 && flea[1] < 9500);
		assertEquals(SRC, in.getPixel(50, 50));
	}

	/** {pixels of that colour, pixels still SRC} */
	static int[] count(Bitmap bm, int color) {
		int[] n = new int[2];
		for (int y = 0; y < bm.getHeight(); y++)
			for (int x = 0; x < bm.getWidth(); x++) {
				int p = bm.getPixel(x, y);
				if (p == color) n[0]++;
				if (p == SRC) n[1]++;
			}
		return n;
	}

	@Test
	public void resizeRules() {
		Bitmap tall = src(400, 600), wide = src(600, 400);
		assertSize(30, 70, BitmapEncoder.getResizedBitmap(tall, 30, 70));
		// 400*250/600 = 166.7, which rounds to 167.
		assertSize(167, 250, BitmapEncoder.getResizedRatioBitmap(tall, 250));
		assertSize(250, 167, BitmapEncoder.getResizedRatioBitmap(wide, 250));
		assertSize(167, 250, BitmapEncoder.getResizedByHeighScale(tall, 190, 250));
		// The height rule would make it 600*250/400 = 375 wide, which passes 190, so the scale
		// becomes 190/600 and the height is 126.7, rounded to 127.
		assertSize(190, 127, BitmapEncoder.getResizedByHeighScale(wide, 190, 250));
		// a bitmap already at the size still comes back as its own copy, so recycling one keeps the other
		Bitmap same = BitmapEncoder.getResizedRatioBitmap(tall, 600);
		tall.recycle();
		assertEquals(SRC, same.getPixel(1, 1));
	}

	static void assertSize(int w, int h, Bitmap bm) {
		assertEquals(w, bm.getWidth());
		assertEquals(h, bm.getHeight());
	}

	@Test
	public void textureListStartsWithNoneThenBareNames() {
		ArrayList<GridItem> list = BitmapEncoder.getListTexture(RuntimeEnvironment.getApplication());
		// The "none" item plus three textures.
		assertEquals(4, list.size());
		assertNull(list.get(0).gbr);
		assertEquals("light", list.get(1).fileName);
		assertTrue(list.get(1).gbr.getWidth() <= 100);
		assertEquals(3, BitmapEncoder.getListBadge(RuntimeEnvironment.getApplication(), "soccer").size());
	}
}
