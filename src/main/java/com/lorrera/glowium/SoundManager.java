/*
 * Plays a click and a level-complete sound from one SoundPool, with all 22 clips loaded once in
 * the constructor and keyed by resource id. complete() picks a variant number from 1 to 7 and maps
 * it to one of three sets: the g0_a1 clips for the meme theme, the r-suffixed clips when
 * useRussia() holds, or the default win clips. Volume is the music stream's level at construction
 * as a fraction of its maximum. themeManager must be set before complete() runs.
 */
package com.lorrera.glowium;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Random;

public class SoundManager {
	
	public boolean isRussia = false;
	
	public ThemeManager themeManager = null;
	
	/**
	 * Up to 9 sounds can play at once on the music stream.
	 */
	private SoundPool soundPool = new SoundPool( 9, AudioManager.STREAM_MUSIC, 100 );
	private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	private float volume;
	
	/**
	 * Last variant number chosen, 1 to 7; 0 before the first call.
	 */
	int lastValue = 0; 

	public SoundManager(Context context) {
		super();
		
		/* Load sounds in here */
		soundMap.put(R.raw.click, soundPool.load(context, R.raw.click, 1));

		soundMap.put(R.raw.win1, soundPool.load(context, R.raw.win1, 1));
		soundMap.put(R.raw.win2, soundPool.load(context, R.raw.win2, 1));
		soundMap.put(R.raw.win3, soundPool.load(context, R.raw.win3, 1));
		soundMap.put(R.raw.win4, soundPool.load(context, R.raw.win4, 1));
		soundMap.put(R.raw.win5, soundPool.load(context, R.raw.win5, 1));
		soundMap.put(R.raw.win6, soundPool.load(context, R.raw.win6, 1));
		soundMap.put(R.raw.win7, soundPool.load(context, R.raw.win7, 1));

		soundMap.put(R.raw.win1r, soundPool.load(context, R.raw.win1r, 1));
		soundMap.put(R.raw.win2r, soundPool.load(context, R.raw.win2r, 1));
		soundMap.put(R.raw.win3r, soundPool.load(context, R.raw.win3r, 1));
		soundMap.put(R.raw.win4r, soundPool.load(context, R.raw.win4r, 1));
		soundMap.put(R.raw.win5r, soundPool.load(context, R.raw.win5r, 1));
		soundMap.put(R.raw.win6r, soundPool.load(context, R.raw.win6r, 1));
		soundMap.put(R.raw.win7r, soundPool.load(context, R.raw.win7r, 1));

		soundMap.put(R.raw.g0_a1_sound1, soundPool.load(context, R.raw.g0_a1_sound1, 1));
		soundMap.put(R.raw.g0_a1_sound2, soundPool.load(context, R.raw.g0_a1_sound2, 1));
		soundMap.put(R.raw.g0_a1_sound3, soundPool.load(context, R.raw.g0_a1_sound3, 1));
		soundMap.put(R.raw.g0_a1_sound4, soundPool.load(context, R.raw.g0_a1_sound4, 1));
		soundMap.put(R.raw.g0_a1_sound5, soundPool.load(context, R.raw.g0_a1_sound5, 1));
		soundMap.put(R.raw.g0_a1_sound6, soundPool.load(context, R.raw.g0_a1_sound6, 1));
		soundMap.put(R.raw.g0_a1_sound7, soundPool.load(context, R.raw.g0_a1_sound7, 1));
		
		/* Get the current volume */
		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC); 
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Example: level 5 of 15 gives about 0.33; it is read once, so later volume changes are
		// not picked up.
		volume = streamVolumeCurrent / streamVolumeMax;

	}
	
	/**
	 * True only with isRussia set and the theme at index 2 or the meme theme.
	 */
	boolean useRussia(){
		return isRussia && (themeManager.index == 2 || themeManager.isMemeTheme());
	}

	public void click(){
		soundPool.play(soundMap.get(R.raw.click), volume, volume, 1, 0, 1f );
	}

	public void complete(){
		int value = 0;

		Random r = new Random();
		
		if (!useRussia()){
			// nextInt(6)+1 yields 1 to 6, never 7, and rerolls until it differs from lastValue, so
			// no variant plays twice in a row here.
			do {
				value = r.nextInt(6)+1; 
			} while (lastValue == value);
		}
		else{
			// Cycles 1 to 7 in order: lastValue 7 wraps to 1, and the initial 0 starts at 1.
			value = lastValue + 1;
			if (value > 7){
				value = 1;
			}
		}
		
		lastValue = value;

		// value switches from variant number to resource id; the meme theme takes precedence over
		// useRussia().
		if (value == 1){
			value = R.raw.win1;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound1;
			}
			else if (useRussia()){
				value = R.raw.win1r;
			}
		}
		else if (value == 2){
			value = R.raw.win2;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound2;
			}
			else if (useRussia()){
				value = R.raw.win2r;
			}
		}
		else if (value == 3){
			value = R.raw.win3;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound3;
			}
			else if (useRussia()){
				value = R.raw.win3r;
			}
		}
		else if (value == 4){
			value = R.raw.win4;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound4;
			}
			else if (useRussia()){
				value = R.raw.win4r;
			}
		}
		else if (value == 5){
			value = R.raw.win5;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound5;
			}
			else if (useRussia()){
				value = R.raw.win5r;
			}
		}
		else if (value == 6){
			value = R.raw.win6;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound6;
			}
			else if (useRussia()){
				value = R.raw.win6r;
			}
		}
		else {
			value = R.raw.win7;
			if (themeManager.isMemeTheme()){
				value = R.raw.g0_a1_sound7;
			}
			else if (useRussia()){
				value = R.raw.win7r;
			}
		}
		
		// Every resource id this method can choose was loaded in the constructor, so the lookup
		// always finds an entry. Plays at priority 1, with no loop and at normal rate.
		soundPool.play(soundMap.get(value), volume, volume, 1, 0, 1f );
	}

}
