/*
 * Plays levels through touches and checks the connection net, the win, and what a win does to the
 * next level and to the interstitial ad. net prints each connection as first-last with an x on a
 * mistake, so one string shows the whole state; solve replays a level's stored solution as drags.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static com.lorrera.glowium.GlowiumStart.settings;
import static com.lorrera.glowium.GlowiumStart.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

	private static String net(Engine engine) {
		StringBuilder net = new StringBuilder();
		for (Connection c : engine.level.connections) {
			// For level 1 at start this gives 1-2 2-4x 4-1x: both lines through node 4 are
			// mistakes.
			net.append(c.firstNodeIndex).append('-').append(c.lastNodeIndex).append(c.mistake ? "x " : " ");
		}
		return net.toString().trim();
	}

	@Test
	public void dragOntoTheFreeNodeWinsAndOpensTheNextLevel() {
		GlowiumActivity activity = launch().get();
		Engine engine = activity.engine;
		assertEquals("1-2 2-4x 4-1x", net(engine));

		// The lifted node's lines follow the finger, and a drop on no free node puts them back.
		touch(activity, MotionEvent.ACTION_DOWN, engine.level.nodes.get(3).x, engine.level.nodes.get(3).y);
		touch(activity, MotionEvent.ACTION_MOVE, 5, 200);
		// While held, the lifted node's lines run to the finger, which shows as index 5, one past
		// the four nodes.
		assertEquals("1-2 2-5x 5-1x", net(engine));
		touch(activity, MotionEvent.ACTION_UP, 5, 200);
		assertEquals("1-2 2-4x 4-1x", net(engine));
		// The finger point is not kept as a node once released.
		assertEquals(4, engine.level.nodes.size());
		assertFalse(engine.isWon);

		drag(activity, 4, 3);
		assertEquals("1-2 2-3 3-1", net(engine));
		assertTrue(engine.isWon);
		assertEquals(2, engine.gameData.openedLevels);
		assertEquals(View.VISIBLE, activity.rightButton.getVisibility());
		assertTrue(activity.animationStarted);
	}

	private static InterstitialAd interstitial(GlowiumActivity activity) throws Exception {
		// The interstitial field is private, so reflection reads it.
		java.lang.reflect.Field field = GlowiumActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		return (InterstitialAd) field.get(activity);
	}

	private static GlowiumActivity launchAt(int level) {
		// Both the current and the opened level are set, so the game starts on that level with it
		// unlocked.
		settings().edit().putInt("g0_currentLevel", level).putInt("g0_openedLevels", level).commit();
		return launch().get();
	}

	private static void solve(GlowiumActivity activity) {
		// The moves run over a copy, so the loop is unaffected should the drags change the
		// solution list.
		for (Connection move : new java.util.ArrayList<Connection>(activity.engine.level.solution)) {
			drag(activity, move.firstNodeIndex, move.lastNodeIndex);
		}
		assertTrue(activity.engine.isWon);
	}

	@Test
	public void aWinOnLevelFiveShowsTheLoadedInterstitial() throws Exception {
		GlowiumActivity activity = launchAt(5);
		assertTrue(interstitial(activity).isLoaded());
		solve(activity);
		assertFalse(interstitial(activity).isLoaded());
	}

	@Test
	public void aWinOnLevelTenWithNoInterstitialLoadedRequestsOne() throws Exception {
		GlowiumActivity activity = launchAt(10);
		// Showing the ad first leaves none loaded, so the win must request a new one.
		interstitial(activity).show();
		solve(activity);
		assertTrue(interstitial(activity).isLoaded());
		assertEquals(11, activity.engine.gameData.openedLevels);
	}
}
