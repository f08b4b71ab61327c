/*
 * Checks the start screen: the grid has one cell per file in assets/imagefolder, and six in all,
 * so any change in the asset count fails the second assertion.
 */
package com.landarix.kurtasherwani;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void startShowsOneCellPerAssetImage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridcat);
        assertEquals(activity.getAssets().list("imagefolder").length, grid.getAdapter().getCount());
        assertEquals(6, grid.getAdapter().getCount());
    }
}
