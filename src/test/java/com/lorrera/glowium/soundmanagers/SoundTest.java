/*
 * Checks the click and win sounds through Robolectric's record of what each SoundPool played. The
 * three seven-sound lists name the English, Russian and meme win sets; played scans all three,
 * fails if more than one of their sounds played, and clears the record so each check covers only
 * the last action. The locale qualifier selects the Russian set.
 */
package com.lorrera.glowium.soundmanagers;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static com.lorrera.glowium.GlowiumStart.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.Button;

import com.lorrera.glowium.GlowiumActivity;
import com.lorrera.glowium.R;
import com.lorrera.glowium.SoundManager;
import com.lorrera.glowium.ThemeManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

	private static ShadowSoundPool pool(GlowiumActivity activity) {
		// The activity's sounds field is cast to EnglishSoundsManager, whose base holds the pool;
		// the same cast is used under the ru-rRU qualifier.
		return shadowOf(((EnglishSoundsManager) activity.sounds).base.soundPool);
	}

	private static final List<Integer> ENGLISH = Arrays.asList(R.raw.win1, R.raw.win2, R.raw.win3, R.raw.win4,
			R.raw.win5, R.raw.win6, R.raw.win7);
	private static final List<Integer> RUSSIAN = Arrays.asList(R.raw.win1r, R.raw.win2r, R.raw.win3r, R.raw.win4r,
			R.raw.win5r, R.raw.win6r, R.raw.win7r);
	private static final List<Integer> MEME = Arrays.asList(R.raw.g0_a1_sound1, R.raw.g0_a1_sound2, R.raw.g0_a1_sound3,
			R.raw.g0_a1_sound4, R.raw.g0_a1_sound5, R.raw.g0_a1_sound6, R.raw.g0_a1_sound7);

	/** The one win sound played since the last call, or -1 when none played. */
	private static int played(GlowiumActivity activity) {
		return played(pool(activity));
	}

	private static int played(ShadowSoundPool pool) {
		// -1 means no win sound played, as after a win with sound off.
		int found = -1;
		for (List<Integer> set : Arrays.asList(ENGLISH, RUSSIAN, MEME)) {
			for (int sound : set) {
				if (pool.wasResourcePlayed(sound)) {
					// A second match fails here, so at most one win sound per action is allowed.
					assertEquals(-1, found);
					found = sound;
				}
			}
		}
		// Clearing means the next call sees only sounds played after this one.
		pool.clearPlayed();
		return found;
	}

	@Test
	public void soundButtonTogglesSoundAndItsImage() {
		GlowiumActivity activity = launch().get();
		Button button = (Button) activity.findViewById(R.id.soundButton);
		ShadowSoundPool pool = pool(activity);

		button.performClick();
		// The click plays on the same press that turns sound off.
		assertTrue(pool.wasResourcePlayed(R.raw.click));
		assertEquals(R.drawable.g0_sound_off, shadowOf(button.getBackground()).getCreatedFromResId());
		pool.clearPlayed();
		activity.findViewById(R.id.refreshButton).performClick();
		// With sound off, neither the refresh click nor the win from dragging node 4 onto node 3
		// plays anything.
		drag(activity, 4, 3);
		assertFalse(pool.wasResourcePlayed(R.raw.click));
		assertEquals(-1, played(activity));

		button.performClick();
		assertEquals(R.drawable.g0_sound_on, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void englishWinsPlayTheEnglishOrMemeSet() {
		GlowiumActivity activity = launch().get();
		drag(activity, 4, 3);
		// Only the first six sounds of a set are expected for wins, never the seventh.
		assertTrue(ENGLISH.subList(0, 6).contains(played(activity)));
		// Setting theme index 4 and calling complete directly plays a win without another level.
		activity.themeManager.index = 4;
		activity.sounds.complete();
		assertTrue(MEME.subList(0, 6).contains(played(activity)));
	}

	@Test
	@Config(qualifiers = "ru-rRU")
	public void russianWinsCycleThroughTheirSet() {
		GlowiumActivity activity = launch().get();
		drag(activity, 4, 3);
		// Russian wins go in order: win1r, then win2r.
		assertEquals(R.raw.win1r, played(activity));
		activity.sounds.complete();
		assertEquals(R.raw.win2r, played(activity));
		activity.themeManager.index = 0;
		activity.sounds.complete();
		// With theme 0 the third win plays win3, the third of the English set, so the count goes
		// on from the two Russian wins.
		assertEquals(R.raw.win3, played(activity));
		activity.themeManager.index = 5;
		activity.sounds.complete();
		int sound = played(activity);
		// Theme 5 allows either the Russian or the meme set.
		assertTrue(RUSSIAN.contains(sound) || MEME.contains(sound));
	}

	@Test
	public void theOlderSoundManagerPicksANewEnglishWinSoundEachTime() {
		SoundManager manager = new SoundManager(RuntimeEnvironment.getApplication());
		manager.themeManager = new ThemeManager();
		// soundPool is private, so ReflectionHelpers reads it.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(manager, "soundPool"));
		int last = -1;
		for (int i = 0; i < 10; i++) {
			manager.complete();
			int sound = played(pool);
			assertTrue(ENGLISH.subList(0, 6).contains(sound));
			// Across ten calls in a row, each must pick a sound that differs from the one before.
			assertNotEquals(last, sound);
			last = sound;
		}
	}
}
