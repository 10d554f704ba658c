package com.lorrera.glowium;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
