/*
 * Starts the app from its launcher intent and checks what the home screen's four buttons lead to.
 * It also checks the back-key confirmation. The shared `launch` helper resolves the package's
 * launch intent, asserts that it targets HomeActivity, and drives that activity through create,
 * start and resume. The other tests, and the editor helpers in MainActivityTest, click home
 * buttons and read the next started activity, dialog or toast through Robolectric shadows.
 */
package com.bradano.badgephotoprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** The app as Android starts it: the manifest's launcher activity, brought to resumed. */
	static HomeActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Asks the package manager the same way the system does, so a manifest without a launcher
		// entry fails here with "no launcher activity" rather than later.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", intent);
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	@Test
	public void startsOnHomeWithFourButtons() {
		HomeActivity home = launch();
		for (int id : new int[] { R.id.mainBtn, R.id.collectionBtn, R.id.rateBtn, R.id.storeBtn }) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		assertNotNull(home.findViewById(R.id.adhomeView));
	}

	@Test
	public void createOpensEditor() {
		HomeActivity home = launch();
		home.findViewById(R.id.mainBtn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void collectionWarnsWithoutStorageElseMakesFolderAndOpens() {
		HomeActivity home = launch();
		// With external storage reported as removed, the collection button must start nothing and
		// show an alert instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		home.findViewById(R.id.collectionBtn).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home.findViewById(R.id.collectionBtn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
		// Once storage is mounted, the same click must open the collection and leave the folder
		// named by HelperUI.folder_save as a directory under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), HelperUI.folder_save).isDirectory());
	}

	@Test
	public void rateAndStoreOpenMarketOrToast() {
		HomeActivity home = launch();
		home.findViewById(R.id.rateBtn).performClick();
		assertEquals("market://details?id=com.bradano.badgephotoprofile",
				shadowOf(home).getNextStartedActivity().getData().toString());
		home.findViewById(R.id.storeBtn).performClick();
		assertEquals("market://search?q=pub:sampledev", shadowOf(home).getNextStartedActivity().getData().toString());

		// From here on, Robolectric treats a started intent that no activity resolves as a
		// failure, as a device without a market app would. The asserts expect a toast with the
		// warning text for each button in that case.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.rateBtn).performClick();
		assertEquals(home.getString(R.string.warning_rate), ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.storeBtn).performClick();
		assertEquals(home.getString(R.string.warning_store), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeClosing() {
		HomeActivity home = launch();
		// A single ACTION_DOWN of the back key is enough to raise the exit confirmation.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.confirm_exit), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the work the dialog click posted to the main looper before the activity's finishing
		// state is read.
		ShadowLooper.idleMainLooper();
		assertFalse(home.isFinishing());

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}
}
