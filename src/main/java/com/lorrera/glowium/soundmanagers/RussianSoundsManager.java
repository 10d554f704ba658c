/*
 * Replaces the victory sound: themes below 4 step through seven clips in order, while other themes
 * pick a random clip that differs from the last one.
 */
package com.lorrera.glowium.soundmanagers;

import java.util.Random;

public class RussianSoundsManager  extends EnglishSoundsManager {

    public RussianSoundsManager(SoundsManager base) {
        super(base);
    }

    @Override
    public void complete() {
        if (base.soundOn) {
            if (base.themeManager.index < 4) {
                // Theme 2 shifts the clips to indices 8–14; the other themes use 1–7.
                int seek = base.themeManager.index == 2 ? 7 : 0;
                int value = lastValue + 1;
                // Wraps after 7, and also after any larger value left by the random branch, e.g. a
                // lastValue of 12 gives 1.
                if (value > 7)
                    value = 1;
                lastValue = value;
                base.play(value + seek);

            } else {

                Random r = new Random();
                int value = 0;
                do
                    value = r.nextInt(18) + 8;
                while (lastValue == value);

                if (value > 21)
                    value = 8;
                lastValue = value;
                base.play(value);
            }
        }
    }
}
