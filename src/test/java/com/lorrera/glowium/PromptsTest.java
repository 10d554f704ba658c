/*
 * Checks the rate, promotion and update prompts that can appear after a level move on a given
 * launch. Each case writes the local game counters and the remote settings, launches, presses
 * right and reads the latest alert; when no prompt qualifies, that is still the welcome dialog
 * from the start, so its title means no prompt showed.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.launch;
import static com.lorrera.glowium.GlowiumStart.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromptsTest {

	@Before
	public void newProcess() {
		// The flag is static, so it would carry from one test to the next in the same process;
		// clearing it makes each start like a fresh process.
		Prompt.promptShown = false;
	}

	/** The AppBrain settings that the app's owner sets remotely. */
	private static SharedPreferences.Editor remote() {
		// Remote values live in their own preferences file, apart from the game's default
		// settings.
		return RuntimeEnvironment.getApplication().getSharedPreferences("appbrain_settings", Context.MODE_PRIVATE).edit();
	}

	/** The remote settings of a newer version, with all the prompt's texts. */
	private static void offerAnUpdate() {
		// Version 2 is numeric and all five texts are set, the case that makes the update prompt
		// show.
		remote().putString("lastest_version", "2").putString("update_prompt_title_en", "Update")
				.putString("update_prompt_text_en", "A new version").putString("update_prompt_link", "market://details?id=update")
				.putString("update_prompt_yes_en", "Yes").putString("update_prompt_no_en", "No").commit();
	}

	/** Starts the game as its launch-th launch, at level 1 of 2, and moves right. */
	private static ActivityController<GlowiumActivity> rightMoveOnLaunch(int launch) {
		// The counter is stored one below the wanted launch, since a start adds one to it.
		settings().edit().putInt("g0_launchCounter", launch - 1).putInt("g0_currentLevel", 1).putInt("g0_openedLevels", 2).commit();
		ActivityController<GlowiumActivity> controller = launch();
		// The right press from level 1 to the opened level 2 is the move after which a prompt may
		// appear.
		controller.get().rightPressed();
		return controller;
	}

	private static String title() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private static void clickYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String yes(GlowiumActivity activity) {
		clickYes();
		// Returns the link the positive button started.
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void rateIsRememberedPastTheNextStop() {
		ActivityController<GlowiumActivity> third = rightMoveOnLaunch(3);
		assertEquals("Enjoying Glowium?", title());
		// Launch 3 brings the rate prompt, whose yes opens the game's own store page.
		assertEquals("market://details?id=com.lorrera.glowium", yes(third.get()));
		third.pause().stop();

		// Clearing the flag again lets launch 6 prompt at all; the welcome title shows the rating
		// was remembered through the stop.
		Prompt.promptShown = false;
		rightMoveOnLaunch(6);
		assertEquals("Welcome to Glowium", title());
	}

	@Test
	public void promoShowsANewerPromotedGameWithAllItsTexts() {
		// Every promotion text but the no button is set.
		remote().putString("promoted_game_id", "7").putString("promoted_title_en", "New game")
				.putString("promoted_message_en", "Try it").putString("promoted_link", "market://details?id=new.game")
				.putString("promoted_yes_en", "Yes").commit();
		// The run counter is set back to 3 before each launch, the value all these promotion cases
		// use.
		settings().edit().putInt("g0_runCounter", 3).commit();
		rightMoveOnLaunch(1);
		// Without the no text the promotion is skipped.
		assertEquals("Welcome to Glowium", title());

		remote().putString("promoted_no_en", "No").commit();
		settings().edit().putInt("g0_runCounter", 3).commit();
		GlowiumActivity activity = rightMoveOnLaunch(1).get();
		assertEquals("New game", title());
		assertEquals("market://details?id=new.game", yes(activity));
		// Accepting stores the promoted id 7, after which a launch with the same id shows no
		// promotion.
		assertEquals(7, settings().getInt("g0_lastGamePromoted", -1));

		settings().edit().putInt("g0_runCounter", 3).commit();
		rightMoveOnLaunch(1);
		assertEquals("Welcome to Glowium", title());
	}

	@Test
	public void updatePromptShowsANewerNumericVersion() {
		offerAnUpdate();
		GlowiumActivity activity = rightMoveOnLaunch(5).get();
		assertEquals("Update", title());
		assertEquals("market://details?id=update", yes(activity));

		// A version string that is not a number shows no update prompt, though the texts stay set.
		remote().putString("lastest_version", "2b").commit();
		rightMoveOnLaunch(5);
		assertEquals("Welcome to Glowium", title());
	}

	@Test
	public void withNoStoreAppTheYesButtonsLeaveTheGameRunning() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		rightMoveOnLaunch(3);
		assertEquals("Enjoying Glowium?", title());
		clickYes();
		// Even when no app can open the link, yes still records the rating.
		assertTrue(settings().getBoolean("g0_wasRated", false));

		remote().putString("promoted_game_id", "7").putString("promoted_title_en", "New game")
				.putString("promoted_message_en", "Try it").putString("promoted_link", "market://details?id=new.game")
				.putString("promoted_yes_en", "Yes").putString("promoted_no_en", "No").commit();
		settings().edit().putInt("g0_runCounter", 3).commit();
		rightMoveOnLaunch(1);
		assertEquals("New game", title());
		clickYes();
		assertEquals(7, settings().getInt("g0_lastGamePromoted", -1));

		offerAnUpdate();
		rightMoveOnLaunch(5);
		assertEquals("Update", title());
		// The update's yes must not fail the test though nothing opens its link.
		clickYes();
	}
}
