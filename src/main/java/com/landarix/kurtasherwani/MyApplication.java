/*
 * Keeps a static reference to the running Application and stores the grid's column count in a
 * private SharedPreferences file, which every call reads or writes afresh.
 */
package com.landarix.kurtasherwani;

import android.app.Application;

/**
 * Holds the app-wide settings: the grid's column count, kept in SharedPreferences.
 */
public class MyApplication extends Application {
    private static final String PREFS = "settings";
    private static final String KEY_GRID_COLUMNS = "grid_columns";
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public int getNoOfGridColumns() {
        // Yields 0 when no count has been saved yet.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getInt(KEY_GRID_COLUMNS, 0);
    }

    public void setNoOfGridColumns(int columns) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next read.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_GRID_COLUMNS, columns).apply();
    }
}
