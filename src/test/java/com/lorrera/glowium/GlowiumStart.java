package com.lorrera.glowium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's start: Robolectric is the Android host, so `mvn test -Dtest=GlowiumStart` starts
 * GlowiumActivity as Android would, draws its first screen to target/glowium-start.png and prints
 * the level label and the welcome dialog's title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowiumStart {

	/** Starts the activity through create, start, resume and visible, then draws its first screen. */
	static GlowiumActivity launch() {
		GlowiumActivity activity = Robolectric.buildActivity(GlowiumActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		draw(activity);
		return activity;
	}

	static Bitmap draw(GlowiumActivity activity) {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void start() throws Exception {
		GlowiumActivity activity = launch();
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
	}
}
