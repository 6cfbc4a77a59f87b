/*
 * Drives the photo editor end to end under Robolectric: the route from the home screen, the photo
 * sources, cropping, and each editing menu. Helpers play the host's roles (gallery picker, camera,
 * crop screen) by reading the intent the editor started for a result and handing a result back
 * with `receiveResult`. The results are checked by sampling pixels of the preview bitmap. Fixed
 * coordinates such as (150,250) inside the photo column and (301,5) or (490,490) on the background
 * assume the default style's 500-wide layout with a 300-wide photo column. Work that may finish
 * off the main thread is awaited with `waitUntil`.
 */
package com.bradano.badgephotoprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bradano.badgephotoprofile.crop.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Solid fill for every test photo. The pixel checks compare preview pixels against this exact
	 * value.
	 */
	static final int PHOTO = Color.rgb(200, 100, 50);
	/**
	 * The editor's default background colour, as the preview shows it outside the photo column.
	 */
	static final int BACKGROUND = Color.parseColor("#0c4ff8");

	// ---- helpers: the app's own path from home, and the host's part (gallery, camera) ----

	static ActivityController<MainActivity> editor() {
		// Takes the user's path: the create button on home, then the editor built from the exact
		// intent home started, so any extras home adds reach the editor.
		HomeActivity home = HomeActivityTest.launch();
		home.findViewById(R.id.mainBtn).performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, i).setup();
	}

	static File image(String name, int w, int h, int color) throws Exception {
		// Writes into the app's cache directory so the picked file is readable by the app under
		// test.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		write(bitmap(w, h, color), new FileOutputStream(f));
		return f;
	}

	static void write(Bitmap bm, OutputStream out) throws Exception {
		// PNG is lossless, so a solid colour reads back unchanged. The stream is closed here, so
		// callers hand over ownership of whatever stream they open.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static Bitmap preview(Activity a) {
		Drawable d = ((ImageView) a.findViewById(R.id.mainImageView)).getDrawable();
		// Returns null while the image view holds a drawable that is not a BitmapDrawable, so
		// callers polling the preview must allow for null.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// At most 250 rounds. Each one sleeps 20 ms of real time so background threads can
		// progress, then advances the main looper by 250 ms of virtual time to run what they
		// posted. The whole wait gives up after about five seconds.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		assertTrue("timed out", done.call());
	}

	/** Chooses an option row of the option list that is showing. */
	static void option(int which) {
		// Rows are counted from 0 in the order the latest alert dialog's list shows them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	static void clickGrid(int position) throws Exception {
		GridView gv = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		// Passes a null view and uses the position as the item id, so the grid's item-click
		// listener must not depend on the clicked view.
		gv.performItemClick(null, position, position);
	}

	/** Photo button, gallery, and the picker's result: a photo of colour PHOTO. */
	static MainActivity withGalleryPhoto(ActivityController<MainActivity> c) throws Exception {
		final MainActivity a = c.get();
		a.findViewById(R.id.photoBtn).performClick();
		// Before any photo is loaded, row 0 of the photo menu is the gallery (row 1 is the camera,
		// as the camera tests show).
		option(0);
		deliver(a, image("photo.png", 400, 600, PHOTO));
		// Waits for the 500-wide render with the photo colour at (150,250), not just for any
		// preview, since loading may be asynchronous.
		waitUntil(() -> preview(a) != null && preview(a).getWidth() == 500 && preview(a).getPixel(150, 250) == PHOTO);
		return a;
	}

	static void deliver(Activity a, File f) {
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		Intent target = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Plays the crop screen the editor started: save (or cancel), then hands its result back. */
	static Intent crop(MainActivity a, boolean save) {
		// Builds the crop screen from the editor's own request intent, so the image path, aspect
		// and output extras the editor chose are the ones that drive the crop.
		IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), req.intent.getComponent().getClassName());
		CropImage crop = Robolectric.buildActivity(CropImage.class, req.intent).setup().get();
		crop.findViewById(save ? R.id.cropSaveBtn : R.id.cropCancelBtn).performClick();
		assertTrue(crop.isFinishing());
		// Forwards whatever code and data the crop screen set, so a cancel returns its own result
		// code.
		shadowOf(a).receiveResult(req.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// Returns the request so callers can assert on the extras the editor sent.
		return req.intent;
	}

	static int countNear(Bitmap bm, int color, int x0, int y0, int x1, int y1) {
		int n = 0;
		// Counts pixels in the half-open box [x0,x1)×[y0,y1) whose red, green and blue differences
		// from the colour sum to under 40; alpha is ignored. For example, rgb(210,110,60) against
		// rgb(200,100,50) differs by 30 and counts. A 1x1 box such as (400..401, 140..141) makes
		// this a one-pixel probe that returns 0 or 1.
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++) {
				int p = bm.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
						+ Math.abs(Color.blue(p) - Color.blue(color)) < 40) n++;
			}
		return n;
	}

	static void assertWarning(Activity a, int msg) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(msg), shadowOf(d).getMessage().toString());
		// Dismissing matters: the next call checks isShowing on the latest alert dialog, so a
		// stale one left open would pass without a new warning.
		d.dismiss();
	}

	// ---- jobs ----

	@Test
	public void withoutPhotoPreviewIsDefaultAndButtonsWarn() {
		MainActivity a = editor().get();
		Drawable d = ((ImageView) a.findViewById(R.id.mainImageView)).getDrawable();
		// With no photo, the preview is the plain default-theme drawable rather than a rendered
		// bitmap.
		assertEquals(R.drawable.theme_default01, shadowOf(d).getCreatedFromResId());
		// Each of these buttons must refuse with the same warning until a photo is chosen.
		for (int id : new int[] { R.id.badgeBtn, R.id.backgroundBtn, R.id.textBtn, R.id.themeBtn, R.id.saveBtn }) {
			a.findViewById(id).performClick();
			assertWarning(a, R.string.photo_not_picked);
		}
	}

	@Test
	public void galleryPhotoIsSizedToStyleAndRendered() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		Bitmap bm = preview(a);
		assertEquals(PHOTO, bm.getPixel(299, 250));       // photo column is 300 wide
		assertEquals(BACKGROUND, bm.getPixel(301, 5));    // right of it, the background
		// The badge is checked at the single pixel (400,140) against the default badge colour.
		assertEquals(1, countNear(bm, Color.parseColor("#ffd600"), 400, 140, 401, 141)); // the default badge
		// The text is asserted only as "more than 50 matching pixels" in the lower-right area, so
		// font rendering details don't matter.
		assertTrue(countNear(bm, Color.parseColor("#00a1f1"), 300, 280, 500, 500) > 50); // the text
	}

	@Test
	public void photoMenuListsItsFiveOptions() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		a.findViewById(R.id.photoBtn).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		int[] titles = { R.string.change_photo, R.string.set_photo, R.string.brightness, R.string.effect, R.string.texture };
		// With a photo loaded, the menu has exactly these five rows in this order, each a
		// CustomOption whose title is checked. Row 1 now means "set photo", whereas with no photo
		// the tests use it for the camera.
		assertEquals(titles.length, menu.getListView().getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			CustomOption co = (CustomOption) menu.getListView().getAdapter().getItem(i);
			assertEquals(a.getString(titles[i]), co.title);
		}
	}

	@Test
	public void cameraWithStorageMountedThenCrop() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mediaHost();
		MainActivity a = editor().get();
		a.findViewById(R.id.photoBtn).performClick();
		option(1);
		IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("file", out.getScheme());
		// Plays the camera by writing the capture straight to the file the editor named.
		write(bitmap(800, 800, PHOTO), new FileOutputStream(out.getPath()));
		// A capture result carries no data intent, so the editor must remember its own output
		// location.
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);

		Intent req = crop(a, true);
		assertEquals(out.getPath(), req.getStringExtra("image-path"));
		assertEquals(PHOTO, preview(a).getPixel(150, 250));
		assertEquals(BACKGROUND, preview(a).getPixel(301, 5));

		// a camera photo has no Uri to reload: a new style crops the capture again at its ratio
		a.findViewById(R.id.themeBtn).performClick();
		// Style07 puts the photo 500x400 on top. The asserts expect the new crop request to use
		// aspect 5 and output height 400, and the photo to appear at (450,350).
		clickGrid(6);
		req = crop(a, true);
		assertEquals(5, req.getIntExtra("aspectX", 0));
		assertEquals(400, req.getIntExtra("outputY", 0));
		assertEquals(PHOTO, preview(a).getPixel(450, 350));
	}

	@Test
	public void cameraWithoutStorageWritesThroughProvider() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity a = editor().get();
		a.findViewById(R.id.photoBtn).performClick();
		option(1);
		IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// With storage removed, the capture target is the app's own content provider instead of a
		// file.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, out);
		write(bitmap(600, 600, PHOTO), a.getContentResolver().openOutputStream(out));
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);

		Intent req = crop(a, true);
		// The crop reads the capture from tmp_makerapp.jpg in the app's files directory, where
		// writes through that provider land.
		assertEquals(new File(a.getFilesDir(), "tmp_makerapp.jpg").getPath(), req.getStringExtra("image-path"));
		assertEquals(PHOTO, preview(a).getPixel(150, 250));
	}

	@Test
	public void setPhotoCropsAtStyleRatioAndCancelKeepsPhoto() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		Bitmap before = preview(a);
		a.findViewById(R.id.photoBtn).performClick();
		option(1);
		// Peeks rather than takes, so the same request is still queued when crop(a, false) below
		// consumes it.
		IntentForResult req = shadowOf(a).peekNextStartedActivityForResult();
		assertEquals(10, req.intent.getIntExtra("aspectX", 0));
		assertEquals(16, req.intent.getIntExtra("aspectY", 0));
		CropImage crop = Robolectric.buildActivity(CropImage.class, req.intent).setup().get();
		crop.findViewById(R.id.cropSaveBtn).performClick();
		Bitmap data = shadowOf(crop).getResultIntent().getParcelableExtra("data");
		// For the default style, a saved crop comes back 300x500, the size of the photo column.
		assertEquals(300, data.getWidth());
		assertEquals(500, data.getHeight());

		crop(a, false);
		// The result delivered back is the cancel, so the preview must stay identical to the photo
		// before.
		assertTrue(before.sameAs(preview(a)));
	}

	@Test
	public void brightnessAppliesOnItsButton() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		a.findViewById(R.id.photoBtn).performClick();
		option(2);
		Dialog d = ShadowDialog.getLatestDialog();
		SeekBar sb = d.findViewById(R.id.sbSeekbar);
		// The slider opens at 100 and only previews inside the dialog. Its value is applied when
		// sbBtn is pressed.
		assertEquals(100, sb.getProgress());
		sb.setProgress(50);
		assertEquals(PHOTO, preview(a).getPixel(150, 250)); // the preview in the dialog only
		d.findViewById(R.id.sbBtn).performClick();
		// Progress 50 halves each channel: rgb(200,100,50) becomes rgb(100,50,25).
		assertEquals(Color.rgb(100, 50, 25), preview(a).getPixel(150, 250));
	}

	@Test
	public void effectGridAppliesTheChosenEffect() throws Exception {
		final MainActivity a = withGalleryPhoto(editor());
		a.findViewById(R.id.photoBtn).performClick();
		option(3);
		// The effect dialog can appear after a delay, so the test waits for the dialog and its
		// grid to exist.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null);
		GridView gv = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		assertEquals(18, gv.getAdapter().getCount());
		assertEquals("NORMAL", ((GridItem) gv.getAdapter().getItem(0)).isi);
		clickGrid(1); // greyscale
		int p = preview(a).getPixel(150, 250);
		assertNotEquals(PHOTO, p);
		// Row 1 is greyscale: the pixel changes and its three channels end up equal.
		assertEquals(Color.red(p), Color.green(p));
		assertEquals(Color.green(p), Color.blue(p));
	}

	@Test
	public void texturesApplyAndResetEachOther() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		// photo texture "light": a translucent white top half over the photo
		a.findViewById(R.id.photoBtn).performClick();
		option(4);
		assertEquals("none", ((GridItem) ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).getAdapter().getItem(0)).fileName);
		clickGrid(1);
		// The "light" texture whitens the top half only: blue at y=50 rises above PHOTO's 50,
		// while y=450 keeps the exact photo colour.
		assertTrue(Color.blue(preview(a).getPixel(150, 50)) > Color.blue(PHOTO));
		assertEquals(PHOTO, preview(a).getPixel(150, 450));

		// full texture "rose" (lower-right triangle) clears the photo texture
		a.findViewById(R.id.backgroundBtn).performClick();
		// Background menu row 2 is the full textures. Applying one must clear the photo texture,
		// which the restored (150,50) pixel shows.
		option(2);
		clickGrid(2);
		assertEquals(PHOTO, preview(a).getPixel(150, 50));
		assertNotEquals(BACKGROUND, preview(a).getPixel(490, 490));

		// background texture "light" clears the full texture
		a.findViewById(R.id.backgroundBtn).performClick();
		// Row 1 is the background textures. Choosing one clears the full texture, so the
		// lower-right corner goes back to the background colour while the top right changes.
		option(1);
		clickGrid(1);
		assertEquals(BACKGROUND, preview(a).getPixel(490, 490));
		assertNotEquals(BACKGROUND, preview(a).getPixel(490, 10));

		// none
		a.findViewById(R.id.backgroundBtn).performClick();
		option(1);
		clickGrid(0);
		// Grid cell 0 ("none") removes the background texture.
		assertEquals(BACKGROUND, preview(a).getPixel(490, 10));
	}

	@Test
	public void badgeGridsAndCustomBadgeChangeTheBadge() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		// Each entry is {badge menu row, grid cell, expected colour at the badge probe pixel},
		// covering rows 0 to 2.
		int[][] picks = { { 0, 0, 0xff1976d2 }, { 1, 1, 0xffef6c00 }, { 2, 1, 0xffec407a } }; // menu row, grid cell, colour
		for (int[] pick : picks) {
			a.findViewById(R.id.badgeBtn).performClick();
			option(pick[0]);
			clickGrid(pick[1]);
			assertEquals(1, countNear(preview(a), pick[2], 400, 140, 401, 141));
		}
		a.findViewById(R.id.badgeBtn).performClick();
		option(3);
		// Row 3 takes a badge from the gallery, here a solid magenta 500x300 image.
		deliver(a, image("badge.png", 500, 300, Color.MAGENTA));
		assertEquals(Color.MAGENTA, preview(a).getPixel(400, 140));

		// A picked file that isn't a decodable image keeps the badge.
		File notImage = new File(a.getCacheDir(), "badge.svg");
		java.nio.file.Files.write(notImage.toPath(), "<svg/>".getBytes());
		a.findViewById(R.id.badgeBtn).performClick();
		option(3);
		deliver(a, notImage);
		// A file that cannot be decoded must leave the previous magenta badge in place.
		assertEquals(Color.MAGENTA, preview(a).getPixel(400, 140));
	}

	@Test
	public void colourPickerChangesBackgroundAndTextAndCancelKeeps() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		a.findViewById(R.id.backgroundBtn).performClick();
		option(0);
		pickColour(Color.rgb(0, 160, 0), AlertDialog.BUTTON_POSITIVE);
		// Background menu row 0 opens the colour picker. With the positive button, the new colour
		// shows at (495,5).
		assertEquals(Color.rgb(0, 160, 0), preview(a).getPixel(495, 5));

		a.findViewById(R.id.backgroundBtn).performClick();
		option(0);
		pickColour(Color.WHITE, AlertDialog.BUTTON_NEGATIVE);
		// With the negative button, the white choice is dropped and the previous green stays.
		assertEquals(Color.rgb(0, 160, 0), preview(a).getPixel(495, 5));

		a.findViewById(R.id.textBtn).performClick();
		option(3);
		// Text menu row 3 uses the same picker for the text colour.
		pickColour(Color.rgb(255, 0, 0), AlertDialog.BUTTON_POSITIVE);
		assertTrue(countNear(preview(a), Color.RED, 300, 280, 500, 500) > 50);
	}

	static void pickColour(int color, int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) d.findViewById(R.id.colorRedSB)).setProgress(Color.red(color));
		((SeekBar) d.findViewById(R.id.colorGreenSB)).setProgress(Color.green(color));
		((SeekBar) d.findViewById(R.id.colorBlueSB)).setProgress(Color.blue(color));
		d.getButton(button).performClick();
		// Runs the dialog's click handling on the main looper before the caller samples the
		// preview.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textFontAndSizeChangeTheText() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		Bitmap before = preview(a);

		a.findViewById(R.id.textBtn).performClick();
		option(1);
		AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
		// The font list has exactly two entries. option(1) then picks the second one from this new
		// dialog.
		assertEquals(2, fonts.getListView().getAdapter().getCount());
		option(1);
		Bitmap font = preview(a);
		assertFalse(before.sameAs(font));

		a.findViewById(R.id.textBtn).performClick();
		option(2);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText et = d.findViewById(R.id.fontSizeET);
		// The size dialog opens at 48 for the default style.
		assertEquals("48", et.getText().toString());
		// An empty field and a zero each get a warning and leave the dialog open.
		for (String bad : new String[] { "", "0" }) {
			et.setText(bad);
			d.findViewById(R.id.fontSizeBtn).performClick();
			assertWarning(a, R.string.warning_text_size);
			assertTrue(d.isShowing());
		}
		et.setText("2000000000000"); // more digits than an int holds
		// The field's text comes back as "200", so the oversized entry never stays in the field.
		assertEquals("200", et.getText().toString());
		et.setText("20");
		d.findViewById(R.id.fontSizeBtn).performClick();
		assertFalse(d.isShowing());
		assertFalse(font.sameAs(preview(a)));

		a.findViewById(R.id.textBtn).performClick();
		option(0);
		d = ShadowDialog.getLatestDialog();
		EditText text = d.findViewById(R.id.inputET);
		// The text dialog opens with "TEXT HERE". Saving an empty text must leave no text-coloured
		// pixels.
		assertEquals("TEXT HERE", text.getText().toString());
		text.setText("");
		d.findViewById(R.id.okTextBtn).performClick();
		assertEquals(0, countNear(preview(a), Color.parseColor("#00a1f1"), 300, 280, 500, 500));
	}

	@Test
	public void newStyleResetsSizeReloadsPhotoAndChangesIcon() throws Exception {
		final MainActivity a = withGalleryPhoto(editor());
		a.findViewById(R.id.themeBtn).performClick();
		GridView gv = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		// The style grid offers ten styles; cell 6 is the seventh.
		assertEquals(10, gv.getAdapter().getCount());
		clickGrid(6); // Style07: photo 500x400 on top
		// Changing style reloads the gallery photo for the new layout, which may finish
		// asynchronously.
		waitUntil(() -> preview(a).getWidth() == 500 && preview(a).getPixel(450, 200) == PHOTO);
		ImageButton theme = a.findViewById(R.id.themeBtn);
		assertEquals(R.drawable.theme07, shadowOf(theme.getDrawable()).getCreatedFromResId());

		a.findViewById(R.id.textBtn).performClick();
		option(2);
		// The new style also resets the font size, from the default 48 to 30.
		assertEquals("30", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.fontSizeET)).getText().toString());
	}

	@Test
	public void rotationKeepsTheEditorState() throws Exception {
		ActivityController<MainActivity> c = editor();
		MainActivity a = withGalleryPhoto(c);
		a.findViewById(R.id.backgroundBtn).performClick();
		option(0);
		pickColour(Color.rgb(0, 160, 0), AlertDialog.BUTTON_POSITIVE);
		a.findViewById(R.id.badgeBtn).performClick();
		option(1);
		clickGrid(1);
		Bitmap before = preview(a);

		// Recreating simulates a configuration change. A new instance must render the same
		// background colour and badge.
		MainActivity b = c.recreate().get();
		assertNotEquals(a, b);
		assertTrue(before.sameAs(preview(b)));
	}

	/**
	 * The host's media store: Android hands a camera intent's file:// output to it (for apps that
	 * target below 30) and passes on the Uri it answers; this one answers with the same file.
	 */
	public static class MediaHost extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The provider's other operations are inert: queries and inserts answer null, deletes and
		 * updates report 0 rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static void mediaHost() {
		// Registers MediaHost at MediaStore.AUTHORITY, the authority the camera tests rely on for
		// resolving the output Uri.
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaHost.class).create(info);
	}

	static Bitmap bitmap(int w, int h, int color) {
		// Every pixel is set to one ARGB_8888 colour, so any sampled pixel can be compared
		// exactly.
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		return bm;
	}
}
