/*
 * Covers the dialogs the activity opens and the links its buttons start. Rows are reached through
 * the list of the latest shown dialog, and clicks go to each row's title view; started links are
 * read back from the activity's queue of started intents. Locale qualifiers pick which social
 * button shows, and turning on activity checking models a device where no app handles the store
 * links.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

	private static ListView list() {
		// Finds the list by id in whatever dialog was shown last, so callers must open the dialog
		// they mean just before.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
	}

	/** Taps the title of a row of the latest list dialog. */
	private static void tap(int row) {
		ListView list = list();
		// A null convertView makes the adapter build a fresh row; the click then reaches only the
		// listener set on that row's title, not the ListView's own item click.
		list.getAdapter().getView(row, null, list).findViewById(R.id.lviTitle).performClick();
	}

	private static String opened(GlowiumActivity activity) {
		// Robolectric removes each intent it returns here, so successive calls read successive
		// starts.
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void welcomeOkOpensTheThemeChooser() {
		GlowiumActivity activity = launch().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posted, so the chooser can be the latest dialog when it
		// is read.
		ShadowLooper.idleMainLooper();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.g0_themes), shadowOf(chooser).getTitle());
		assertTrue(chooser.isShowing());
	}

	@Test
	public void welcomeOtherButtonStartsHelp() {
		GlowiumActivity activity = launch().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.helpShown);
		assertTrue(activity.animationStarted);
	}

	@Test
	public void choosingAThemeMarksSetsAndRestarts() {
		GlowiumActivity activity = launch().get();
		// Winning level 1 first leaves a state the theme switch must undo: connection 2 ends at
		// node 3 until the restart sets it back to node 4.
		drag(activity, 4, 3);
		activity.settingsButton.performClick();
		ListView list = list();
		assertEquals(5, list.getAdapter().getCount());
		for (int row = 0; row < 5; row++) {
			int image = ((ThemeChooser.ItemData) list.getAdapter().getItem(row)).imageId;
			// Of the five rows, only row 2 carries the yellow marker image.
			assertEquals(row == 2, image == R.drawable.g0_yellow);
		}

		tap(1);
		assertEquals(1, activity.themeManager.index);
		assertTrue(GameView.nodeGreen.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sv_g0_green)));
		assertTrue(activity.engine.hasErrors);
		assertEquals(4, activity.engine.level.connections.get(1).lastNodeIndex);
	}

	@Test
	public void backOpensTheQuitDialog() {
		GlowiumActivity activity = launch().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.g0_quit), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(5, list().getAdapter().getCount());
		// Rows 2 to 4 start store links and leave the activity running; row 0 comes last because
		// it finishes the activity.
		tap(2);
		assertEquals("market://search?q=pub:\"ExampleStudio\"", opened(activity));
		tap(3);
		assertEquals("market://details?id=com.glosculptor.glowpuzzle", opened(activity));
		tap(4);
		assertEquals("market://details?id=com.ads.ads", opened(activity));
		tap(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoStoreAppTheQuitDialogsStoreRowsJustClose() {
		// With activity checking on, Robolectric refuses any start that no installed activity
		// resolves; each store row must still close its dialog rather than fail.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GlowiumActivity activity = launch().get();
		for (int row = 2; row <= 4; row++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			tap(row);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void outsideRussiaFacebookShows() {
		GlowiumActivity activity = launch().get();
		// Under the default locale the facebook button shows and vk stays hidden; the next test
		// flips both through the ru-rRU qualifier.
		assertEquals(View.INVISIBLE, activity.vkButton.getVisibility());
		assertEquals(View.VISIBLE, activity.facebookButton.getVisibility());
		activity.facebookButton.performClick();
		assertEquals("http://on.fb.me/examplestudio", opened(activity));
	}

	@Test
	@Config(qualifiers = "ru-rRU")
	public void inRussiaVkShows() {
		GlowiumActivity activity = launch().get();
		assertEquals(View.VISIBLE, activity.vkButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.facebookButton.getVisibility());
		activity.vkButton.performClick();
		assertEquals("http://bit.ly/vkexamplestudio", opened(activity));
	}
}
