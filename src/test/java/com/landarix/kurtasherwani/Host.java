package com.landarix.kurtasherwani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Does the host's part that a device would: Robolectric creates no provider from the manifest, so
 * Picasso's is set up here, and Picasso's background loads are waited for.
 */
final class Host {
    private Host() {
    }

    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets Picasso's dispatcher and the main looper finish what they have started. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The heart of the grid cell at this position, on whichever grid the activity shows. */
    static ImageView heart(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridcat);
        return (ImageView) grid.getChildAt(position).findViewById(R.id.imageViewfav);
    }

    /** The drawable resource an icon was made from. */
    static int icon(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
