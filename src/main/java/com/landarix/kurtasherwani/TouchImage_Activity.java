/*
 * Displays one image fitted and centred in the view. A two-finger pinch zooms it between 1x and
 * 4x, and a one-finger drag moves it, but never so far that an image edge comes inside the view.
 * Gestures only change the scale and pan fields. update rebuilds the image matrix from those
 * fields and from the drawable and view sizes, so it runs after every gesture step, every new
 * drawable and every size change. canScrollHorizontally reports whether a pan still has room,
 * which lets an enclosing pager choose between panning and turning the page.
 */
package com.landarix.kurtasherwani;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The page image of the viewers: fitted to the view, pinch to zoom (up to 4x) and drag to pan the
 * zoomed image.
 */
public class TouchImage_Activity extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f, panX, panY, lastX, lastY;

    public TouchImage_Activity(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after multiplying: for example, scale 3 with a factor of 1.5 gives 4.5,
                // which is held at 4. Shrinking below the fitted size is held at 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                update();
                return true;
            }
        });
    }

    /**
     * Negative direction: the image can still move right, showing more of its left side.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // At scale 1 the fitted image is no wider than the view, so max is 0 and both directions
        // answer false, which lets an enclosing pager take the drag.
        float max = maxPan(true);
        return direction < 0 ? panX < max : panX > -max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A pinch belongs to the image, even where its fingers move sideways.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the lifted pointer is index 0, the finger that stays is index 1. Tracking it keeps
        // the next move from jumping by the distance between the two fingers.
        int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Moves during a pinch only rescale. lastX and lastY still follow the finger, so panning
        // resumes from where that finger is rather than from where the pinch began.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            panX += event.getX(keep) - lastX;
            panY += event.getY(keep) - lastY;
            update();
        }
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The fitted size depends on both the drawable and the view size, so a new drawable
        // recomputes the matrix and re-clamps the pan.
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A smaller view can shrink maxPan, so the stored pan is clamped again here.
        update();
    }

    /**
     * How far the zoomed image may move from the centre before its edge leaves the view.
     */
    private float maxPan(boolean horizontal) {
        Drawable d = getDrawable();
        // Without a drawable, or with an unknown drawable size, there is nothing to pan.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 0;
        }
        float fit = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        float size = (horizontal ? d.getIntrinsicWidth() : d.getIntrinsicHeight()) * fit * scale;
        // Example: a 1000x500 drawable in a 500x500 view fits at 0.5. At scale 2 it is 1000 wide,
        // so x may pan 250 each way, while its height of 500 leaves y at 0.
        return Math.max(0, (size - (horizontal ? getWidth() : getHeight())) / 2);
    }

    private void update() {
        float maxX = maxPan(true), maxY = maxPan(false);
        // Clamping runs even when no matrix can be built, so the pan is reset to 0 while no
        // drawable is set.
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        Drawable d = getDrawable();
        // With no drawable or a zero-sized view there is no target rectangle yet. A later
        // setImageDrawable or onSizeChanged builds the matrix.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // Order matters: fit first, then zoom about the view centre, then translate last. The pan
        // is therefore in screen pixels, and a 60 px drag moves the image 60 px at any scale.
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(panX, panY);
        setImageMatrix(matrix);
    }
}
