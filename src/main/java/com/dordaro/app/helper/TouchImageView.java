/*
 * Keeps the picture's placement in one Matrix that every gesture edits in place. Touches go to a
 * scale detector (pinch zoom around the fingers), a gesture detector (double tap, and single tap
 * as a click) and a manual drag handler, and each change passes through keepInBounds before
 * setImageMatrix. fitImage rebuilds the matrix from scratch whenever the drawable or the view size
 * changes, so any zoom is lost then. The zoom field tracks scale relative to that fitted state and
 * gates dragging, double tap and pager scrolling.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView whose picture can be pinch-zoomed (1x to 4x), dragged while zoomed, and toggled
 * between fitted and 2x by a double tap. The picture starts fitted and centred in the view.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so touch moves allocate nothing.
     */
    private final float[] values = new float[9];
    /**
     * Last touch point; each move translates by the distance from it.
     */
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Zoom relative to the fitted picture.
     */
    private float zoom = 1f;
    private boolean dragging;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        // ImageView applies the image matrix only in MATRIX scale type, so without this
        // setImageMatrix would have no effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted goes back to fitted; at fitted it zooms to 2x around the
                // tapped point.
                if (zoom > MIN_SCALE) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change, such as a rotation, refits so the picture matches the new bounds.
        fitImage();
    }

    /**
     * Scales the picture to fit the view and centres it, resetting any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Called by ImageView's constructor before this class's fields exist.
        if (matrix == null) {
            return;
        }
        zoom = 1f;
        matrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // The smaller ratio wins so the whole picture fits: a 2000x1000 picture in a 1000x1000
            // view scales by 0.5 to 1000x500 and is shifted down (1000 - 500) / 2 = 250.
            float scale = Math.min(viewWidth / dw, viewHeight / dh);
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped to 1x..4x of fitted, then the factor is recomputed so the matrix gets exactly
        // the clamped step. At zoom 3.5 a pinch factor of 1.5 would give 5.25, which is clamped to
        // 4, so the matrix scales by 4 / 3.5 ≈ 1.14.
        float newZoom = Math.max(MIN_SCALE, Math.min(MAX_SCALE, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * Keeps the picture from being dragged past its edges, and centred on an axis where it is
     * smaller than the view.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.getValues(values);
        // Only the X scale is read: every scale applied here uses the same factor on both axes, so
        // it stands for both.
        float scale = values[Matrix.MSCALE_X];
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        float dx = correction(values[Matrix.MTRANS_X], imageWidth, getWidth());
        float dy = correction(values[Matrix.MTRANS_Y], imageHeight, getHeight());
        matrix.postTranslate(dx, dy);
    }

    private static float correction(float trans, float imageSize, float viewSize) {
        if (imageSize <= viewSize) {
            // On an axis where the picture is no larger than the view it is centred: view 1000,
            // picture 600 at trans 100 gives (1000 - 600) / 2 - 100 = 100, moving it to 200.
            return (viewSize - imageSize) / 2f - trans;
        }
        if (trans > 0) {
            // A larger picture whose leading edge has moved inside the view is pulled back to 0.
            return -trans;
        }
        if (trans + imageSize < viewSize) {
            // Its trailing edge has moved inside: view 1000, picture 2000 at trans -1500 ends at
            // 500, so it moves 500 to trans -1000.
            return viewSize - (trans + imageSize);
        }
        return 0;
    }

    /**
     * True while zoomed and the picture still has hidden content in that direction, so a pager
     * lets this view pan instead of turning the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null || zoom <= MIN_SCALE) {
            return false;
        }
        matrix.getValues(values);
        float trans = values[Matrix.MTRANS_X];
        float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        if (imageWidth <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            // The 1 px margin absorbs float rounding, so a picture pinned exactly at an edge
            // reports no further scroll.
            return trans < -1f;
        }
        return trans + imageWidth > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // There is no drag while pinching, where the scale detector alone moves the
                // picture, and none at fitted zoom.
                if (dragging && !scaleDetector.isInProgress() && zoom > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                // Updated even when no drag happens, so the next move does not jump by the
                // distance covered during a pinch.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on dragging from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of each gesture coming to this view, which the
        // detectors and the drag rely on.
        return true;
    }
}
