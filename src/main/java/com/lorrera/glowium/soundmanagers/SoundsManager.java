/*
 * Loads every sound into one SoundPool at construction and plays them by list index, so the load
 * order fixes the index each player passes to play. Volume is read once from the music stream, and
 * soundOn and themeManager are public state that the players read; play itself ignores soundOn.
 */
package com.lorrera.glowium.soundmanagers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorrera.glowium.R;
import com.lorrera.glowium.ThemeManager;

import java.util.ArrayList;

public class SoundsManager {

    public ThemeManager themeManager = null;
    public boolean soundOn = true;
    ArrayList<Integer> sounds = null;

    SoundPool soundPool = null;
    float volume;


    public SoundsManager(Context context) {
        super();
        // Up to 9 streams may sound at once, all on the music stream.
        soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 100);
        // Holds the sample ids returned by load; a sample's position in the list is the index that
        // play expects.
        sounds = new ArrayList<Integer>();

        // общие, индекс 0
        sounds.add(soundPool.load(context, R.raw.click, 1));

        // английский, индексы 1-7
        sounds.add(soundPool.load(context, R.raw.win1, 1));
        sounds.add(soundPool.load(context, R.raw.win2, 1));
        sounds.add(soundPool.load(context, R.raw.win3, 1));
        sounds.add(soundPool.load(context, R.raw.win4, 1));
        sounds.add(soundPool.load(context, R.raw.win5, 1));
        sounds.add(soundPool.load(context, R.raw.win6, 1));
        sounds.add(soundPool.load(context, R.raw.win7, 1));

        // русский, индексы 8-14

        sounds.add(soundPool.load(context, R.raw.win1r, 1));
        sounds.add(soundPool.load(context, R.raw.win2r, 1));
        sounds.add(soundPool.load(context, R.raw.win3r, 1));
        sounds.add(soundPool.load(context, R.raw.win4r, 1));
        sounds.add(soundPool.load(context, R.raw.win5r, 1));
        sounds.add(soundPool.load(context, R.raw.win6r, 1));
        sounds.add(soundPool.load(context, R.raw.win7r, 1));


        // соло, индексы 15-21
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound1, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound2, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound3, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound4, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound5, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound6, 1));
        sounds.add(soundPool.load(context, R.raw.g0_a1_sound7, 1));

        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Fraction of the maximum stream volume, e.g. 10 of 15 gives about 0.67; it is computed
        // only here, so later volume changes are not picked up.
        volume = streamVolumeCurrent / streamVolumeMax;
    }

    public void play(int id) {
        // Uses the same volume on both channels, priority 1, no looping and normal rate; an id
        // outside 0–21 makes get throw IndexOutOfBoundsException.
        soundPool.play(sounds.get(id), volume, volume, 1, 0, 1);
    }
}
