/*
 * Checks, under Robolectric's application context, how the favourites table answers lookups, adds
 * and removals, then how the shared DatabaseManager reports its database closed and reopens it on
 * a later init.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.adapter.List_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FavDatabaseHandlerTest {

    @Test
    public void rulesOfTheFavouritesTable() throws Exception {
        FavDatabaseHandler db = new FavDatabaseHandler(RuntimeEnvironment.getApplication());
        // Expects no row for a title before it is added.
        assertEquals(0, db.getFavRow("1.jpg").size());
        db.AddtoFavorite(new List_Item("3.jpg"));
        db.AddtoFavorite(new List_Item("1.jpg"));
        db.AddtoFavorite(new List_Item("2.jpg"));
        assertEquals(0, db.getFavRow("4.jpg").size());
        db.RemoveFav(new List_Item("1.jpg"));
        assertEquals(0, db.getFavRow("1.jpg").size());
        assertEquals("3.jpg", db.getFavRow("3.jpg").get(0).getTitle());
        // After removing 1.jpg two rows remain, expected in insertion order with the removed one
        // skipped: 3.jpg, then 2.jpg.
        assertEquals(2, db.getAllData().size());
        assertEquals("3.jpg", db.getAllData().get(0).getTitle());
        assertEquals("2.jpg", db.getAllData().get(1).getTitle());

        FavDatabaseHandler.DatabaseManager manager = FavDatabaseHandler.DatabaseManager.INSTANCE;
        manager.init(RuntimeEnvironment.getApplication());
        assertFalse(manager.isDatabaseClosed());
        // The database field is private, so reflection reaches and closes it directly, bypassing
        // the manager.
        Field database = FavDatabaseHandler.DatabaseManager.class.getDeclaredField("database");
        database.setAccessible(true);
        ((SQLiteDatabase) database.get(manager)).close();
        assertTrue(manager.isDatabaseClosed());
        // A second init on the same instance must reopen the closed database.
        manager.init(RuntimeEnvironment.getApplication());
        assertFalse(manager.isDatabaseClosed());
    }
}
