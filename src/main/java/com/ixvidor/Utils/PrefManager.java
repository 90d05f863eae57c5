/*
 * Wraps one private SharedPreferences file. Each setter applies its change at once in memory and
 * writes it to disk in the background, so new PrefManager instances in the process see it right
 * away.
 */
package com.ixvidor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. isTermAccept is true until set: TermsConditionActivity stores false on
 * accept, and false means the terms screen is skipped.
 */
public class PrefManager {

    private static final String PREF_NAME = "ixvidor_prefs";
    private static final String KEY_URL = "url";
    private static final String KEY_FLAG_URL = "flagUrl";
    private static final String KEY_LAUNCH_COUNT = "launchCount";
    private static final String KEY_TERM_ACCEPT = "termAccept";
    private static final String KEY_FIRST_TIME_LAUNCH = "firstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getUrl() {
        // Null until setUrl stores a value.
        return pref.getString(KEY_URL, null);
    }

    public void setUrl(String url) {
        pref.edit().putString(KEY_URL, url).apply();
    }

    /**
     * Stored under flagUrl; this class offers no getter for it.
     */
    public void setFlagUrl(String flagUrl) {
        pref.edit().putString(KEY_FLAG_URL, flagUrl).apply();
    }

    public int getLaunchCount() {
        return pref.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void increaseLaunchCount() {
        // Reads, then writes. Because apply updates memory first, back-to-back calls on one thread
        // count 0, 1, 2 correctly.
        pref.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public boolean isTermAccept() {
        return pref.getBoolean(KEY_TERM_ACCEPT, true);
    }

    public void setTermAccept(boolean termAccept) {
        pref.edit().putBoolean(KEY_TERM_ACCEPT, termAccept).apply();
    }

    /**
     * Only written; nothing here reads it back.
     */
    public void setFirstTimeLaunch(boolean firstTimeLaunch) {
        pref.edit().putBoolean(KEY_FIRST_TIME_LAUNCH, firstTimeLaunch).apply();
    }
}
