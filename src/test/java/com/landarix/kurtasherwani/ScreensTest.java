/*
 * Checks the main activity's screens: the grid-size menu button, switching fragments through the
 * options menu, and the about screen's text and colours. Small static helpers reach the toolbar
 * menu, the grid and the fragment in the container. Each menu action is followed by Host.settle,
 * so the fragment transaction has run before anything is read.
 */
package com.landarix.kurtasherwani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void gridButtonCyclesColumnsAndTheChoiceStays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // From the default, taps give 2, 3, 1 and 2 columns, each with the matching icon, so the
        // count cycles through three values.
        int[][] cycle = {{2, R.drawable.ic_two}, {3, R.drawable.ic_three}, {1, R.drawable.ic_one}, {2, R.drawable.ic_two}};
        for (int[] step : cycle) {
            tapGridButton(activity);
            assertEquals(step[0], grid(activity).getNumColumns());
            assertEquals(step[1], Host.icon(menu(activity).findItem(R.id.menu_grid).getIcon()));
        }
        // One more tap leaves 3 columns, and the favourites grid uses them as well, so both grids
        // share the setting.
        tapGridButton(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        Host.settle();
        assertEquals(3, grid(activity).getNumColumns());

        // A new activity reads the saved count back and shows 3 columns with the matching icon.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        Host.settle();
        assertEquals(3, grid(restarted).getNumColumns());
        assertEquals(R.drawable.ic_three, Host.icon(menu(restarted).findItem(R.id.menu_grid).getIcon()));
    }

    @Test
    public void menuSwitchesScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The container holds the grid at start. Each menu item then swaps in its own fragment,
        // home included.
        assertTrue(shown(activity) instanceof Category_Fragment);
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        Host.settle();
        assertTrue(shown(activity) instanceof Favorite_Fragment);
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        Host.settle();
        assertTrue(shown(activity) instanceof About_Fragment);
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        Host.settle();
        assertTrue(shown(activity) instanceof Category_Fragment);
    }

    @Test
    public void aboutShowsNameAndVersionInBlackOnBackground() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        Host.settle();
        TextView name = (TextView) activity.findViewById(R.id.titlename);
        TextView version = (TextView) activity.findViewById(R.id.version_name);
        assertEquals("Kurta Sherwani Designs", name.getText().toString());
        assertEquals("1.0", version.getText().toString());
        // Colours are compared as values resolved from the resources, not as resource ids.
        int black = activity.getResources().getColor(R.color.black);
        assertEquals(black, name.getCurrentTextColor());
        assertEquals(black, version.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.background),
                ((ColorDrawable) activity.findViewById(R.id.ab_line).getBackground()).getColor());
    }

    static void tapGridButton(MainActivity activity) {
        // Triggers the grid item on the toolbar's menu as a tap would, then settles so the change
        // is applied before the caller reads it.
        menu(activity).performIdentifierAction(R.id.menu_grid, 0);
        Host.settle();
    }

    static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static GridView grid(MainActivity activity) {
        return (GridView) activity.findViewById(R.id.gridcat);
    }

    static Fragment shown(MainActivity activity) {
        // The fragment now attached to the container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
