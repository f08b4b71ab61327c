package com.landarix.kurtasherwani;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service, for tests: Robolectric 4.18.1's own shadow of WallpaperManager
 * names a class that SDK 35 lacks and cannot load there. It keeps the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    static Bitmap wallpaper;

    @Implementation
    protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        wallpaper = null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }
}
