/*
 * Lazily built, process-wide wrapper over one private SharedPreferences file holding strings and
 * booleans. getInstance needs ApplicationContext's context set before its first call. apply()
 * updates memory at once and writes the file in the background.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key-value store kept in its own SharedPreferences file.
 */
public class SecurePreferences {

    private static final String FILE_NAME = "secure_preferences";

    private static volatile SecurePreferences instance;

    private final SharedPreferences preferences;

    private SecurePreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SecurePreferences getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (SecurePreferences.class) {
                if (instance == null) {
                    instance = new SecurePreferences(ApplicationContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        // A key never stored reads as false.
        return preferences.getBoolean(key, false);
    }
}
