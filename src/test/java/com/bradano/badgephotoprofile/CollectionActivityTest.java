/*
 * Robolectric tests that drive MainActivity's save dialog and the collection screen with external
 * storage shown as mounted. A saved design must appear as a JPEG in folder_save and as a grid cell
 * whose thumbnail Picasso loads. Blank names and paths that can't be written must be refused, and
 * the long-press menu must delete, share or attach the file. Helpers reach each screen through the
 * buttons and dialogs a user would touch. Tests wait for a dialog or idle the main looper where
 * work ends later.
 */
package com.bradano.badgephotoprofile;

import static com.bradano.badgephotoprofile.MainActivityTest.editor;
import static com.bradano.badgephotoprofile.MainActivityTest.waitUntil;
import static com.bradano.badgephotoprofile.MainActivityTest.withGalleryPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	File folder;

	@Before
	public void mount() {
		// The folder is only named here, not created, so tests that write files call mkdirs first,
		// and its success shows the folder was absent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), HelperUI.folder_save);
	}

	/** Save button, a name typed in the save dialog, and the save task run to its end. */
	static void save(final MainActivity a, String name) throws Exception {
		a.findViewById(R.id.saveBtn).performClick();
		// The dialog that the save button opened, expected to hold textET and applyBtn.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.textET)).setText(name);
		// Apply starts the save and returns at once; callers wait until the latest dialog is no
		// longer a ProgressDialog.
		d.findViewById(R.id.applyBtn).performClick();
	}

	/** The collection as the home screen opens it. */
	static CollectionActivity collection() {
		HomeActivity home = HomeActivityTest.launch();
		home.findViewById(R.id.collectionBtn).performClick();
		// Builds the intent the home button fired and takes it through the full lifecycle with
		// setup().
		Intent i = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(CollectionActivity.class, i).setup().get();
	}

	static GridView grid(CollectionActivity c) {
		return c.findViewById(R.id.collectionGridView);
	}

	/** Long press on a cell, then a row of its menu (0 share, 1 set as, 2 delete). */
	static void longPress(CollectionActivity c, int position, int which) {
		GridView gv = grid(c);
		// Calls the listener directly with a null view, passing the position as the id as well.
		gv.getOnItemLongClickListener().onItemLongClick(gv, null, position, position);
		// Picks a row in the list dialog that the long press showed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void savedDesignIsAJpegInTheFolderAndShowsInCollection() throws Exception {
		final MainActivity a = withGalleryPhoto(editor());
		// The name is padded with spaces, and the expected file is "my badge.jpg", so the save is
		// expected to trim the name and add .jpg.
		save(a, " my badge ");
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.creation_success), shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismiss that the click posted run before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(done.isShowing());

		File f = new File(folder, "my badge.jpg");
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// Reads only the type and size, not the pixels.
		BitmapFactory.decodeFile(f.getPath(), opt);
		assertEquals("image/jpeg", opt.outMimeType);
		assertEquals(500, opt.outWidth);

		CollectionActivity c = collection();
		assertEquals(1, grid(c).getAdapter().getCount());
		assertEquals("my badge.jpg", grid(c).getAdapter().getItem(0));
		// Calls getView directly, so the cell is built without being attached to the grid.
		View cell = grid(c).getAdapter().getView(0, null, grid(c));
		assertEquals("my badge.jpg", ((TextView) cell.findViewById(R.id.itemText)).getText().toString());
		final ImageView thumb = cell.findViewById(R.id.itemImage);
		// Picasso loads later. The thumbnail counts as loaded once its drawable is a bitmap 200
		// wide, matching resize(200, 200), rather than the loading placeholder.
		waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 200);
	}

	@Test
	public void blankNameWarnsAndSavesNothing() throws Exception {
		MainActivity a = withGalleryPhoto(editor());
		save(a, "   ");
		assertEquals(a.getString(R.string.warning_file_empty), ShadowToast.getTextOfLatestToast());
		// The name dialog stays open for correction.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		String[] files = folder.list();
		// folder.list() returns null when the save folder was never created.
		assertTrue(files == null || files.length == 0);
	}

	@Test
	public void failedWriteShowsCreationFailed() throws Exception {
		final MainActivity a = withGalleryPhoto(editor());
		// mkdirs also creates the save folder on its way down.
		assertTrue(new File(folder, "taken.jpg").mkdirs()); // a folder where the file would go
		save(a, "taken");
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(a.getString(R.string.creation_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backButtonCloses() {
		CollectionActivity c = collection();
		c.findViewById(R.id.backBtn).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void deleteConfirmedRemovesFileAndCell() throws Exception {
		Bitmap bm = MainActivityTest.bitmap(50, 50, 0xff00ff00);
		assertTrue(folder.mkdirs());
		// Two files, so one cell is left to test the failing delete.
		MainActivityTest.write(bm, new java.io.FileOutputStream(new File(folder, "a.jpg")));
		MainActivityTest.write(bm, new java.io.FileOutputStream(new File(folder, "b.jpg")));
		CollectionActivity c = collection();
		assertEquals(2, grid(c).getAdapter().getCount());
		// The name is read from the adapter, so the check holds whatever order the files are
		// listed in.
		String first = (String) grid(c).getAdapter().getItem(0);

		longPress(c, 0, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the delete.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(folder, first).exists());
		assertEquals(1, grid(c).getAdapter().getCount());
		assertEquals(c.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());

		// a file that is already gone: the cell stays and the failure is told
		String second = (String) grid(c).getAdapter().getItem(0);
		// Removing the file directly makes the confirmed delete fail.
		assertTrue(new File(folder, second).delete());
		longPress(c, 0, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid(c).getAdapter().getCount());
		assertEquals(c.getString(R.string.file_not_deleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAndSetAsStartChoosersWithTheFile() throws Exception {
		assertTrue(folder.mkdirs());
		MainActivityTest.write(MainActivityTest.bitmap(50, 50, 0xff00ff00), new java.io.FileOutputStream(new File(folder, "a.jpg")));
		CollectionActivity c = collection();
		// Uri.fromFile gives a file URI, and both the share and the set-as intents must carry
		// exactly this one.
		Uri file = Uri.fromFile(new File(folder, "a.jpg"));

		longPress(c, 0, 0);
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// set-as chooser.
		Intent chooser = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

		longPress(c, 0, 1);
		chooser = shadowOf(c).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// ATTACH_DATA carries the file as the intent's data, not as a stream extra.
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(file, attach.getData());
	}
}
