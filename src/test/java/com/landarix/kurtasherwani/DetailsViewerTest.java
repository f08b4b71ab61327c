/*
 * Runs every ViewerTestBase check against Details_Activity, which is started with only a page
 * position and pages through the asset images. It expects an interstitial load every 20 page
 * changes and a rewarded load every 30. Titles carry the app name, and shares go to the app-named
 * folder.
 */
package com.landarix.kurtasherwani;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class DetailsViewerTest extends ViewerTestBase {

    @Override
    ActivityController<? extends AppCompatActivity> build(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details_Activity.class);
        intent.putExtra("position", position);
        return Robolectric.buildActivity(Details_Activity.class, intent);
    }

    @Override
    int interstitialEvery() {
        return 20;
    }

    @Override
    int rewardedEvery() {
        return 30;
    }

    @Override
    String title(String page) {
        return "Kurta Sherwani Designs " + page;
    }

    @Override
    String shareFolder() {
        return "Kurta Sherwani Designs";
    }
}
