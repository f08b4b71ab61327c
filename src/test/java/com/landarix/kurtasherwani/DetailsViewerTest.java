package com.landarix.kurtasherwani;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DetailsViewerTest extends ViewerTestBase {

    @Override
    AppCompatActivity start(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details_Activity.class);
        intent.putExtra("position", position);
        return Robolectric.buildActivity(Details_Activity.class, intent).setup().get();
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
