/*
 * Stand-in for AppBrain's ad SDK, which is not rebuilt here. The remote settings that the app's
 * owner sets on AppBrain's side are read from the SharedPreferences named "appbrain_settings" of
 * the context given to init; a key not there gives the default. No interstitial is ever shown.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppBrain {

    private static SharedPreferences settings = null;

    public static void init(Context context) {
        settings = context.getSharedPreferences("appbrain_settings", Context.MODE_PRIVATE);
    }

    public static Ads getAds() {
        return new Ads();
    }

    public static Settings getSettings() {
        return new Settings();
    }

    public static final class Ads {
        public boolean maybeShowInterstitial(Activity activity) {
            return false;
        }
    }

    public static final class Settings {
        public String get(String key, String defaultValue) {
            return settings.getString(key, defaultValue);
        }
    }
}
