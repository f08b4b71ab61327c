/*
 * Stores favourite image names in a single SQLite table whose autoincrement id records insertion
 * order. Adding inserts a row and removing deletes rows by name. Both reads go through query,
 * which returns names sorted by id, so callers see favourites oldest first. The nested enum holds
 * one shared writable database, opened by init.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.adapter.List_Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites: one table of image file names, kept in the order they were added.
 */
public class FavDatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";

    public FavDatabaseHandler(Context context) {
        // Version 1. onUpgrade does nothing, so raising this number would leave the old table as
        // it is.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddtoFavorite(List_Item item) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, item.getTitle());
        // No uniqueness check: adding a name twice stores two rows.
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void RemoveFav(List_Item item) {
        // Deletes every row with that name, duplicates included; an absent name deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITE, KEY_TITLE + " = ?", new String[]{item.getTitle()});
    }

    public List<List_Item> getFavRow(String title) {
        // An empty list means the name is not a favourite.
        return query(KEY_TITLE + " = ?", new String[]{title});
    }

    public List<List_Item> getAllData() {
        // A null selection with null arguments selects every row.
        return query(null, null);
    }

    private List<List_Item> query(String selection, String[] args) {
        List<List_Item> list = new ArrayList<List_Item>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, new String[]{KEY_TITLE}, selection, args,
                null, null, KEY_ID);
        while (cursor.moveToNext()) {
            list.add(new List_Item(cursor.getString(0)));
        }
        // Closed once every row has been copied into a List_Item, so the returned list does not
        // depend on the cursor.
        cursor.close();
        return list;
    }

    /**
     * Keeps one open database of favourites for the app.
     */
    public enum DatabaseManager {
        INSTANCE;

        private SQLiteDatabase database;

        public void init(Context context) {
            // Each call opens through a new helper and replaces the database held before.
            database = new FavDatabaseHandler(context).getWritableDatabase();
        }

        public boolean isDatabaseClosed() {
            // True before init has run, as well as after the database is closed.
            return database == null || !database.isOpen();
        }
    }
}
