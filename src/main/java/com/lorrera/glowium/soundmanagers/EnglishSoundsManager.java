/*
 * Plays click and victory sounds through a shared SoundsManager only while its soundOn is set; the
 * manager's themeManager must be assigned before complete is called.
 */
package com.lorrera.glowium.soundmanagers;

import java.util.Random;

public class EnglishSoundsManager implements SoundsPlayer {
    SoundsManager base = null;
    protected int lastValue = 0;

    public EnglishSoundsManager(SoundsManager base) {
        super();
        this.base = base;
    }

    public void complete() {
        if (base.soundOn) {

            int seek = 0;
            if (base.themeManager.index < 4)
                seek = 0;
            else
                seek = 14;

            Random r = new Random();
            int value = 0;
            // Draws 1–6 until the value differs from lastValue; with seek 14 this plays clips
            // 15–20, e.g. a draw of 3 plays index 17.
            do
                value = r.nextInt(6) + 1;
            while (lastValue == value);

            if (value > 7)
                value = 7;
            lastValue = value;

            base.play(value + seek);
        }
    }

    public void click() {
        if (base.soundOn)
            base.play(0);
    }

}
