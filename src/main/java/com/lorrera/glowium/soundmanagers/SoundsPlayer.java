package com.lorrera.glowium.soundmanagers;

/**
 * Проигрывает звуки
 */

public interface SoundsPlayer {

    // Проигрывает победный звук.
    void complete();

    // Проигрывает звук клика.
    void click();
}
