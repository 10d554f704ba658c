/*
 * Checks the help animation both directly on the engine and through the activity's help buttons.
 * The first test walks every shipped level, restarting each and ticking a fresh
 * HelpAnimationManager until it reports done; the second waits on a real clock for the activity's
 * animation to clear and then closes help.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {

	private static void awaitAnimation(GlowiumActivity activity) throws InterruptedException {
		// Polls up to 3000 times at 5 ms, about 15 seconds; the loop only sleeps, so the flag must
		// be cleared by work running outside this thread.
		for (int i = 0; i < 3000 && activity.animationStarted; i++) {
			Thread.sleep(5);
		}
		assertFalse(activity.animationStarted);
	}

	@Test
	public void everyShippedLevelStartsWithAMistakeAndItsSolutionSolvesIt() {
		Engine engine = launch().get().engine;
		for (int level = 1; level <= engine.gameData.totalLevels; level++) {
			engine.gameData.currentLevel = level;
			// Restarting after setting currentLevel loads that level fresh, so each shipped level
			// must begin with a mistake.
			engine.restart();
			assertTrue("level " + level, engine.hasErrors);
			HelpAnimationManager help = new HelpAnimationManager();
			help.engine = engine;
			help.prepareAnimation();
			// The animation is done once tick returns true; the 10000 cap turns one that never
			// ends into a failure naming the level.
			for (int ticks = 0; !help.tick(); ticks++) {
				assertTrue("level " + level, ticks < 10000);
			}
			assertFalse("level " + level, engine.hasErrors);
		}
	}

	@Test
	public void helpHidesTheButtonsOffersTheVideoAndCloseHelpReloadsTheLevel() throws Exception {
		GlowiumActivity activity = launch().get();
		activity.helpButton.performClick();
		assertTrue(activity.helpShown);
		assertEquals(View.INVISIBLE, activity.helpButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.refreshButton.getVisibility());
		assertEquals(View.VISIBLE, activity.closeHelpButton.getVisibility());

		// The video link is checked while help still runs, before the animation is awaited.
		activity.youtubeButton.performClick();
		assertEquals("http://links.example/videos1to10",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		awaitAnimation(activity);
		assertFalse(activity.engine.hasErrors);
		// Closing help reloads the level, so the mistakes the animation removed come back.
		activity.closeHelpButton.performClick();
		assertFalse(activity.helpShown);
		assertTrue(activity.engine.hasErrors);
		assertEquals(View.VISIBLE, activity.helpButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.closeHelpButton.getVisibility());
	}
}
