/*
 * Checks favourites end to end: the hearts on the main and favourites grids, the star in both
 * viewers, and the favourites list, each against what FavDatabaseHandler then holds. The tests
 * rely on each one starting with an empty favourites table, and they set up Picasso through Host
 * before any activity opens. Host.settle lets fragment changes and image loads finish before views
 * are read.
 */
package com.landarix.kurtasherwani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.adapter.List_Item;
import com.util.FavDatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void mainGridHeartAddsAndRemoves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView heart = Host.heart(activity, 1);
        heart.performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, Host.icon(heart.getDrawable()));
        // A newly created activity also shows the filled heart, so the state comes from the
        // database, not from the clicked view.
        assertEquals(R.drawable.fav_hover, Host.icon(Host.heart(Robolectric.setupActivity(MainActivity.class), 1).getDrawable()));
        heart.performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, Host.icon(heart.getDrawable()));
        // Removing leaves the table empty again.
        assertEquals(0, new FavDatabaseHandler(activity).getAllData().size());
    }

    @Test
    public void viewerStarFollowsPageAndToggles() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        new FavDatabaseHandler(main).AddtoFavorite(new List_Item("3.jpg"));
        GridView grid = (GridView) main.findViewById(R.id.gridcat);
        // Robolectric only records the started activity, so its intent is replayed by hand below
        // to build the viewer.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Details_Activity viewer = Robolectric.buildActivity(Details_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle();
        MenuItem star = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().getItem(0);
        assertEquals(R.drawable.fav, Host.icon(star.getIcon()));
        viewer.mViewPager.setCurrentItem(2);
        // Page 2 shows 3.jpg, added above, so the star fills on the page change alone, with no
        // tap.
        assertEquals(R.drawable.fav_hover, Host.icon(star.getIcon()));
        viewer.onOptionsItemSelected(star);
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, Host.icon(star.getIcon()));
        viewer.onOptionsItemSelected(star);
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        // After removing and re-adding, 3.jpg is again the only row.
        assertEquals("3.jpg", new FavDatabaseHandler(viewer).getAllData().get(0).getTitle());
    }

    @Test
    public void favouritesScreenShowsFavouritesInOrderAndToggles() {
        FavDatabaseHandler db = new FavDatabaseHandler(RuntimeEnvironment.getApplication());
        db.AddtoFavorite(new List_Item("5.jpg"));
        db.AddtoFavorite(new List_Item("2.jpg"));
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        Host.settle();
        GridView grid = (GridView) activity.findViewById(R.id.gridcat);
        assertEquals(2, grid.getAdapter().getCount());
        // Rows come back in insertion order, 5.jpg before 2.jpg, not sorted by name.
        assertEquals("5.jpg", ((List_Item) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("2.jpg", ((List_Item) grid.getAdapter().getItem(1)).getTitle());
        ImageView heart = Host.heart(activity, 0);
        assertEquals(R.drawable.fav_hover, Host.icon(heart.getDrawable()));
        heart.performClick();
        // This screen's toasts say Bookmark, where the main grid's say Favorites.
        assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, Host.icon(heart.getDrawable()));
        heart.performClick();
        assertEquals("Added to Bookmark", ShadowToast.getTextOfLatestToast());
        // The row is removed outside the screen, so the count drops to 1 only if pause and resume
        // reload the list.
        db.RemoveFav(new List_Item("2.jpg"));
        controller.pause().resume();
        grid = (GridView) activity.findViewById(R.id.gridcat);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("5.jpg", ((List_Item) grid.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void favouritesViewerOpensOnTappedFavouriteAndPagesThroughFavourites() {
        FavDatabaseHandler db = new FavDatabaseHandler(RuntimeEnvironment.getApplication());
        db.AddtoFavorite(new List_Item("4.jpg"));
        db.AddtoFavorite(new List_Item("1.jpg"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        Host.settle();
        GridView grid = (GridView) main.findViewById(R.id.gridcat);
        // Cell 1 is 1.jpg, the second favourite, and the viewer opens on it. Its pager holds only
        // the two favourites, with 4.jpg at page 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FavDetails_Activity viewer = Robolectric.buildActivity(FavDetails_Activity.class, intent).setup().get();
        Host.settle();
        Toolbar toolbar = (Toolbar) viewer.findViewById(R.id.toolbar);
        assertEquals("Fashion 1", toolbar.getTitle().toString());
        assertEquals(2, viewer.mViewPager.getAdapter().getCount());
        viewer.mViewPager.setCurrentItem(0);
        assertEquals("Fashion 4", toolbar.getTitle().toString());
        MenuItem star = toolbar.getMenu().getItem(0);
        assertEquals(R.drawable.fav_hover, Host.icon(star.getIcon()));
        viewer.onOptionsItemSelected(star);
        // The favourites viewer's toasts say Favorite, singular. Removing leaves 1.jpg as the one
        // row.
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllData().size());
        viewer.onOptionsItemSelected(star);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, Host.icon(star.getIcon()));
    }
}
