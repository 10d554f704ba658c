/*
 * Changes four settings in one run, stops it so they are saved, and checks them in a second
 * launch. Dragging node 4 onto node 3 wins level 1 and opens level 2, and the right press moves
 * there, so both counts read 2; the launch counter reads 2 after the two launches.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersistenceTest {

	@Test
	public void settingsSavedOnStopComeBackAtTheNextStart() {
		ActivityController<GlowiumActivity> first = launch();
		GlowiumActivity activity = first.get();
		activity.soundButton.performClick();
		drag(activity, 4, 3);
		activity.rightPressed();
		activity.themeChoosed(3);
		first.pause().stop();

		GameData data = launch().get().engine.gameData;
		assertFalse(data.soundOn);
		assertEquals(2, data.openedLevels);
		assertEquals(2, data.currentLevel);
		assertEquals(3, data.themeIndex);
		assertEquals(2, data.launchCounter);
	}
}
