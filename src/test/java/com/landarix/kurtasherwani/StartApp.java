package com.landarix.kurtasherwani;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here, where Robolectric is its host: launches MainActivity, prints what the screen
 * shows and writes a picture of the window to target/screen.png. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.settle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        GridView grid = (GridView) activity.findViewById(R.id.gridcat);
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Grid: " + grid.getAdapter().getCount() + " images in " + grid.getNumColumns() + " column(s)");
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
