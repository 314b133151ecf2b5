/*
 * Hosts zoomable image pages in a ViewPager and lets a zoomed page keep a horizontal drag for
 * panning. ViewPager calls canScroll before taking a drag for a page turn, and the touch overrides
 * swallow IllegalArgumentException from the superclass so a broken pointer sequence ends the
 * gesture instead of crashing.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager for zoomable pages: while a TouchImageView page is zoomed and can still pan, drags move
 * the image instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // A positive dx is a finger moving right, which pans the content towards its left
            // edge, so the page is asked about direction -dx; while it can still pan that way the
            // pager leaves the drag to it.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager loses track of pointers during a pinch on some devices.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reporting the event as unhandled drops the rest of that gesture.
            return false;
        }
    }
}
