/*
 * Defines the viewer checks once. Each subclass says how to start its activity and which ad
 * intervals, title prefix and share folder it has. open builds the activity through resume, finds
 * its pager and settles. Most tests then act through view clicks, menu items or synthetic touch
 * events sent to the pager. The helpers at the end turn pages and read private fields, titles,
 * screen size and the image matrix. They also build multi-pointer MotionEvents, so gestures go
 * through the pager's own touch handling as they would on a device.
 */
package com.landarix.kurtasherwani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.google.android.gms.ads.AdView;
import com.util.ExtendedViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The viewer's jobs, run in Details_Activity and in FavDetails_Activity by the two subclasses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ViewerTestBase {
    /**
     * The six asset names in page order: page index i shows NAMES[i], so its title number is i +
     * 1.
     */
    static final String[] NAMES = {"1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg"};
    /**
     * Set by open and replaced by each call to it.
     */
    AppCompatActivity viewer;
    ExtendedViewPager pager;

    /** The viewer at this page, with the intent that its caller builds, not yet created. */
    abstract ActivityController<? extends AppCompatActivity> build(int position);

    /** Page changes from one interstitial load to the next, and from one rewarded-video load to the next. */
    abstract int interstitialEvery();

    abstract int rewardedEvery();

    /** The viewer's title for a page, without .jpg. */
    abstract String title(String page);

    /** The folder under external storage that a share writes into. */
    abstract String shareFolder();

    @Before
    public void setUp() {
        Host.setUp();
        // The external storage root, which a device has.
        Environment.getExternalStorageDirectory().mkdirs();
    }

    void open(int position) {
        // setup drives create, start, resume and visible, so the views are laid out; settle lets
        // the page images load.
        viewer = build(position).setup().get();
        pager = (ExtendedViewPager) viewer.findViewById(R.id.view_pager);
        Host.settle();
    }

    @Test
    public void opensAtPositionAndTitleFollowsSwipe() throws Exception {
        open(2);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 is 3.jpg, shown as title 3.
        assertEquals(title("3"), title());
        pager.setCurrentItem(3);
        Host.settle();
        assertEquals(title("4"), title());
        Bitmap shown = ((BitmapDrawable) currentImage().getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(viewer.getAssets().open("imagefolder/4.jpg"));
        // The same pixel matching in the shown bitmap and in the decoded asset shows that the page
        // holds 4.jpg.
        assertEquals(asset.getPixel(120, 160), shown.getPixel(120, 160));
    }

    @Test
    public void shareWritesJpegAndOpensChooser() {
        open(1);
        viewer.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file lands in the subclass's folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), shareFolder()), file.getParentFile());
        Bitmap shared = BitmapFactory.decodeFile(file.getPath());
        // The shared picture has the pager's size, so it is the page as drawn rather than the
        // asset file.
        assertEquals(pager.getWidth(), shared.getWidth());
        assertEquals(pager.getHeight(), shared.getHeight());
    }

    @Test
    public void saveWritesScreenSizedPng() {
        open(0);
        viewer.findViewById(R.id.setwall_down).performClick();
        assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
        // Exactly one file is handed to the media scanner, and both viewers save to the same
        // folder.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        File file = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Kurta Sherwani Designs"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(screen().widthPixels, saved.getWidth());
        assertEquals(screen().heightPixels, saved.getHeight());
    }

    @Test
    public void saveIntoFolderThatCannotBeWrittenSaysSo() throws Exception {
        open(0);
        // A file where the save folder should be, so the folder can't be made or written.
        new File(Environment.getExternalStorageDirectory(), "Kurta Sherwani Designs").createNewFile();
        viewer.findViewById(R.id.setwall_down).performClick();
        assertEquals("Error saving image", ShadowToast.getTextOfLatestToast());
        // A failed save passes nothing to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void wallpaperIsShownPageAtScreenSize() {
        open(0);
        viewer.findViewById(R.id.setwall_image).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = DeviceWallpaper.wallpaper;
        // The wallpaper is made at the display's pixel size.
        assertEquals(screen().widthPixels, wallpaper.getWidth());
        assertEquals(screen().heightPixels, wallpaper.getHeight());
    }

    @Test
    public void goToMovesPagerToPickedValue() {
        open(0);
        viewer.findViewById(R.id.goto2_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        // Pages are 0-based, so the picker's top value is 5 for six names.
        assertEquals(NAMES.length - 1, picker.getMaxValue());
        // Calls the listener directly with 4 as the new value, which must move the pager to page
        // 4, shown as title 5.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 4);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(title("5"), title());
    }

    @Test
    public void homeStartsMainAndUpGoesBack() {
        open(0);
        viewer.findViewById(R.id.goto_image).performClick();
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent clears the activities above MainActivity, and the viewer finishes itself
        // too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
        // A new viewer is opened for the Up check, since the first one has finished.
        open(0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pinchZoomsAndZoomedDragPansInsteadOfTurning() {
        open(1);
        int x = pager.getWidth() / 2, y = pager.getHeight() / 2;
        // A 250 px leftward drag over an unzoomed image, which cannot pan, turns the pager from
        // page 1 to page 2.
        drag(x + 100, x - 150, y);
        Host.settle();
        assertEquals(2, pager.getCurrentItem());

        TouchImage_Activity image = currentImage();
        float scale = matrix(image)[Matrix.MSCALE_X];
        long t = SystemClock.uptimeMillis();
        // Two fingers 180 px apart vertically at the centre spread by 20 px each per step until
        // they are 500 px apart, about 2.8 times the start. Pointer 1 lifts first, then pointer 0.
        touch(t, t, MotionEvent.ACTION_DOWN, x, y - 90);
        touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 90, x, y + 90);
        for (int i = 1; i <= 8; i++) {
            touch(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, x, y - 90 - 20 * i, x, y + 90 + 20 * i);
        }
        touch(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 250, x, y + 250);
        touch(t, t + 210, MotionEvent.ACTION_UP, x, y - 250);
        // The matrix's x scale includes the fit, so comparing with its value before the pinch
        // isolates the zoom.
        assertTrue(matrix(image)[Matrix.MSCALE_X] > scale * 2);

        float left = matrix(image)[Matrix.MTRANS_X];
        // A 60 px rightward drag on the zoomed image. The pager must stay on page 2, and the image
        // must move 60 px, within 1 px, since the pan is added after scaling.
        drag(x - 20, x + 40, y);

        Host.settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(left + 60, matrix(image)[Matrix.MTRANS_X], 1f);
    }

    @Test
    public void bannerLoadsWhenViewerOpens() {
        // The activity is only created, not resumed or settled, so the banner's load is seen while
        // it is still running.
        viewer = build(0).create().get();
        assertTrue(((AdView) viewer.findViewById(R.id.adView)).isLoading());
        Host.settle();
        // After settling, the load has ended.
        assertFalse(((AdView) viewer.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void interstitialLoadsOnItsPageChangeAndPagingGoesOn() throws Exception {
        open(0);
        turnPages(interstitialEvery() - 1);
        // With Details_Activity's interval of 20, 19 page changes leave the interstitial field
        // null, and the 20th change sets it.
        assertNull(field("mInterstitial"));
        turnPages(1);
        assertNotNull(field("mInterstitial"));
        Host.settle();
        turnPages(1);
        // Paging still works after the load: the page is 0 or 1, and the title must match it.
        assertEquals(pager.getCurrentItem() == 0 ? title("1") : title("2"), title());
    }

    @Test
    public void rewardedVideoLoadsOnItsPageChangeAndItsNoAdShowsToast() {
        open(0);
        turnPages(rewardedEvery() - 1);
        Host.settle();
        // No toast has been shown before the rewarded load's page change.
        assertNull(ShadowToast.getTextOfLatestToast());
        turnPages(1);
        Host.settle();
        // Once its page change is reached, the rewarded load ends with this failure toast.
        assertEquals("Ad failed to load.", ShadowToast.getTextOfLatestToast());
    }

    /** Changes page this many times, back and forth between the first two pages. */
    void turnPages(int count) {
        for (int i = 0; i < count; i++) {
            // From page 0 this alternates 1, 0, 1, so every call is one page change, and after an
            // odd count the pager is on page 1.
            pager.setCurrentItem(1 - pager.getCurrentItem());
        }
    }

    Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared on the concrete viewer class itself, not
        // inherited ones.
        Field field = viewer.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(viewer);
    }

    String title() {
        return ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString();
    }

    DisplayMetrics screen() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics of the default display, whose size the saved image and the wallpaper must have.
        viewer.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** The image of the current page, once the pager's scroll to it has ended as a frame would. */
    TouchImage_Activity currentImage() {
        // Lets the pager apply its scroll, so the current page's left edge equals scrollX.
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page laid out at the scroll offset is the one on screen.
            if (page.getLeft() == pager.getScrollX()) {
                return (TouchImage_Activity) page.findViewById(R.id.iv_wall_details);
            }
        }
        // No page at the offset means the pager rests between pages.
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    static float[] matrix(TouchImage_Activity image) {
        float[] values = new float[9];
        // The nine values in row order, read through the MSCALE_X and MTRANS_X indices.
        image.getImageMatrix().getValues(values);
        return values;
    }

    /** One finger from fromX to toX at height y, in ten steps. */
    void drag(int fromX, int toX, int y) {
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, fromX, y);
        for (int i = 1; i <= 10; i++) {
            // Integer steps along x: from x+100 to x-150, each step adds -25, and the up event
            // lands exactly on toX.
            touch(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y);
        }
        touch(t, t + 220, MotionEvent.ACTION_UP, toX, y);
    }

    /** Sends one event with a pointer for each x, y pair to the pager. */
    void touch(long downTime, long time, int action, int... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids equal the pointer indices, so the index shifted into a POINTER_DOWN or
            // POINTER_UP action names the second finger.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta and button state 0, precision 1 on both axes, and device id, edge flags, source and
        // flags all 0.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Sent to the pager, not the image, so the pager's intercept logic decides which view gets
        // the gesture.
        pager.dispatchTouchEvent(event);
        // Recycled once dispatched, since nothing keeps the event.
        event.recycle();
    }
}
