/*
 * Runs every ViewerTestBase check against FavDetails_Activity, which is also given the names to
 * page through. Its ad intervals are 13 and 10 page changes, its titles start with Fashion, and
 * its shares go to a different folder from its saves.
 */
package com.landarix.kurtasherwani;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FavDetailsViewerTest extends ViewerTestBase {

    @Override
    ActivityController<? extends AppCompatActivity> build(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavDetails_Activity.class);
        intent.putExtra("position", position);
        // All six names, so both viewers show the same pages and the shared checks hold for each.
        intent.putExtra("VID", NAMES);
        return Robolectric.buildActivity(FavDetails_Activity.class, intent);
    }

    @Override
    int interstitialEvery() {
        return 13;
    }

    @Override
    int rewardedEvery() {
        return 10;
    }

    @Override
    String title(String page) {
        return "Fashion " + page;
    }

    @Override
    String shareFolder() {
        return "Ankara Fashion Styles";
    }
}
