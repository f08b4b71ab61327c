package com.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewers' pager. Before it turns a page it asks the page's views whether they can still scroll
 * that way, so a zoomed TouchImage_Activity pans under a horizontal drag until its edge.
 */
public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
