/*
 * Checks level navigation set up from saved settings: the arrows stay within the opened levels,
 * the meme theme steps with each level change, restart reloads the shipped level except in the
 * constructor, and a stop during an animation leaves help usable. Each test writes the preferences
 * before launch, since the game reads them at its start.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static com.lorrera.glowium.GlowiumStart.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {

	/**
	 * Checks the engine's level, the label text and both arrows' visibility together; the left
	 * arrow hides at level 1 and the right one at the highest opened level.
	 */
	private static void assertAt(GlowiumActivity activity, int level, int left, int right) {
		assertEquals(level, activity.engine.gameData.currentLevel);
		assertEquals("Puzzle " + level, activity.puzzleNumber.getText().toString());
		assertEquals(left, activity.leftButton.getVisibility());
		assertEquals(right, activity.rightButton.getVisibility());
	}

	@Test
	public void arrowsMoveWithinTheOpenedLevels() {
		settings().edit().putInt("g0_openedLevels", 3).commit();
		GlowiumActivity activity = launch().get();
		assertAt(activity, 1, View.INVISIBLE, View.VISIBLE);
		activity.rightButton.performClick();
		assertAt(activity, 2, View.VISIBLE, View.VISIBLE);
		assertEquals(5, activity.engine.level.nodes.size());
		assertTrue(activity.animationStarted);
		activity.rightButton.performClick();
		assertAt(activity, 3, View.VISIBLE, View.INVISIBLE);
		// Pressing right at the highest opened level, like pressing left at level 1 below, changes
		// nothing.
		activity.rightPressed();
		assertAt(activity, 3, View.VISIBLE, View.INVISIBLE);
		activity.leftButton.performClick();
		activity.leftButton.performClick();
		assertAt(activity, 1, View.INVISIBLE, View.VISIBLE);
		activity.leftPressed();
		assertAt(activity, 1, View.INVISIBLE, View.VISIBLE);
	}

	@Test
	public void theMemeThemeChangesWithTheLevel() {
		settings().edit().putInt("g0_openedLevels", 2).putInt("g0_themeIndex", 4).commit();
		GlowiumActivity activity = launch().get();
		// Starting from theme 4 at level 1, each change of level in either direction moves the
		// index on by one: 5, 6, 7, and then back to 4 rather than 8.
		int[] themes = {5, 6, 7, 4};
		for (int i = 0; i < themes.length; i++) {
			if (i % 2 == 0) {
				activity.rightPressed();
			} else {
				activity.leftPressed();
			}
			assertEquals(themes[i], activity.themeManager.index);
		}
	}

	@Test
	public void restartBringsBackTheShippedLevelButNotWhileBuilding() {
		settings().edit().putInt("g0_currentLevel", 3).putInt("g0_openedLevels", 3).commit();
		GlowiumActivity activity = launch().get();
		Node moved = activity.engine.level.nodes.get(0);
		float x = moved.x, y = moved.y;
		// Dropping node 1 onto the free node 3 reroutes connection 2 to end at 3; refresh must
		// undo both that and the node's position.
		drag(activity, 1, 3);
		assertEquals(3, activity.engine.level.connections.get(1).lastNodeIndex);

		activity.refreshButton.performClick();
		assertEquals(1, activity.engine.level.connections.get(1).lastNodeIndex);
		assertEquals(x, activity.engine.level.nodes.get(0).x, 0);
		assertEquals(y, activity.engine.level.nodes.get(0).y, 0);

		// In constructor mode refresh clears the level instead of reloading it.
		activity.constructorPressed();
		activity.refreshButton.performClick();
		assertEquals(0, activity.engine.level.nodes.size());
	}

	@Test
	public void aStopDuringAnAnimationLeavesHelpWorkingOnReturn() {
		settings().edit().putInt("g0_openedLevels", 2).commit();
		ActivityController<GlowiumActivity> controller = launch();
		GlowiumActivity activity = controller.get();
		activity.rightPressed();
		assertTrue(activity.animationStarted);
		// The full stop and restart must clear the flag the level change set, and help must still
		// open afterwards.
		controller.pause().stop().restart().start().resume();
		assertFalse(activity.animationStarted);
		activity.helpButton.performClick();
		assertTrue(activity.helpShown);
	}
}
