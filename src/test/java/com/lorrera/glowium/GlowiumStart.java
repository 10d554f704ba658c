package com.lorrera.glowium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's start: Robolectric is the Android host, so `mvn test -Dtest=GlowiumStart` starts
 * GlowiumActivity as Android would, draws its first screen to target/glowium-start.png and prints
 * the level label and the welcome dialog's title. The other tests start the game through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowiumStart {

	/** Starts the activity through create, start, resume and visible, then draws its first screen. */
	public static ActivityController<GlowiumActivity> launch() {
		ActivityController<GlowiumActivity> controller = Robolectric.buildActivity(GlowiumActivity.class).setup();
		// Runs the work queued during start-up, so callers see the state after it.
		ShadowLooper.idleMainLooper();
		// The first draw is where the level is fitted to the view, so scale and touch size are
		// only read after launch returns.
		draw(controller.get());
		return controller;
	}

	public static Bitmap draw(GlowiumActivity activity) {
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this needs the window laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The saved settings, as the game reads them at its start. */
	public static SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	public static void touch(GlowiumActivity activity, int action, float x, float y) {
		// x and y are view pixels. Times and meta state are 0, and only the game view gets the
		// event.
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags node `from` (1-based) onto where node `to` stands. */
	public static void drag(GlowiumActivity activity, int from, int to) {
		Node a = activity.engine.level.nodes.get(from - 1);
		Node b = activity.engine.level.nodes.get(to - 1);
		// Copied before any touch, so every event aims where b stood when the drag began.
		float bx = b.x, by = b.y;
		touch(activity, MotionEvent.ACTION_DOWN, a.x, a.y);
		// A halfway move before the last one, as a finger passes through points between.
		touch(activity, MotionEvent.ACTION_MOVE, (a.x + bx) / 2, (a.y + by) / 2);
		touch(activity, MotionEvent.ACTION_MOVE, bx, by);
		touch(activity, MotionEvent.ACTION_UP, bx, by);
	}

	@Test
	public void start() throws Exception {
		GlowiumActivity activity = launch().get();
		try (FileOutputStream out = new FileOutputStream("target/glowium-start.png")) {
			draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String label = ((TextView) activity.findViewById(R.id.levelNumberTitle)).getText().toString();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String title = String.valueOf(shadowOf(dialog).getTitle());
		System.out.println(label);
		System.out.println(title);

		assertEquals("Puzzle 1", label);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.g0_welcome), title);
		// The first draw fitted the level to the view and took the touch size from the node images.
		assertEquals(activity.gameView.getWidth() / 320f, activity.engine.gameData.scaleX, 0);
		assertEquals(20, activity.engine.halfSize, 0);
	}
}
