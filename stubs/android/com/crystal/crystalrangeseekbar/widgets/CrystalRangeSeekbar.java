// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no
// registry serves: a bar with two thumbs choosing a range. The bounds come from the layout: the
// attributes min_value, max_value and steps (any namespace; android:min and android:max also
// count), else 0 to 100 in steps of 1. Values are reported as Integer when the bounds and step are
// whole numbers, otherwise as Float.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {

    private float minValue = 0f;
    private float maxValue = 100f;
    private float step = 1f;
    private float selectedMin;
    private float selectedMax;
    private int dragging = -1; // 0 = left thumb, 1 = right thumb
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;
    private final int accent;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, Color.rgb(0, 150, 136));
        a.recycle();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                Float value = number(attrs.getAttributeValue(i));
                if (value == null) {
                    continue;
                }
                if ("min_value".equals(name) || "min".equals(name)) {
                    minValue = value;
                } else if ("max_value".equals(name) || "max".equals(name)) {
                    maxValue = value;
                } else if ("steps".equals(name) && value > 0) {
                    step = value;
                }
            }
        }
        if (maxValue < minValue) {
            float t = maxValue;
            maxValue = minValue;
            minValue = t;
        }
        selectedMin = minValue;
        selectedMax = maxValue;
    }

    private static Float number(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("[^0-9.+\\-eE]", "");
        try {
            return digits.isEmpty() ? null : Float.valueOf(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    private Number value(float v) {
        boolean whole = minValue == Math.rint(minValue) && maxValue == Math.rint(maxValue) && step == Math.rint(step);
        return whole ? (Number) Integer.valueOf(Math.round(v)) : (Number) Float.valueOf(v);
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float v) {
        float span = maxValue - minValue;
        return left() + (span == 0 ? 0 : (v - minValue) / span) * (right() - left());
    }

    private float toValue(float x) {
        float width = right() - left();
        float fraction = width <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - left()) / width));
        float v = minValue + fraction * (maxValue - minValue);
        v = minValue + Math.round((v - minValue) / step) * step;
        return Math.max(minValue, Math.min(maxValue, v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x1 = toX(selectedMin);
        float x2 = toX(selectedMax);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left(), cy - barHeight / 2, right(), cy + barHeight / 2, paint);
        paint.setColor(accent);
        canvas.drawRect(x1, cy - barHeight / 2, x2, cy + barHeight / 2, paint);
        canvas.drawCircle(x1, cy, thumbRadius, paint);
        canvas.drawCircle(x2, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float d1 = Math.abs(x - toX(selectedMin));
                float d2 = Math.abs(x - toX(selectedMax));
                dragging = d1 < d2 || (d1 == d2 && x < toX(selectedMin)) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    move(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0) {
                    move(x);
                    dragging = -1;
                    if (finalListener != null) {
                        finalListener.finalValue(value(selectedMin), value(selectedMax));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        float v = toValue(x);
        if (dragging == 0) {
            selectedMin = Math.min(v, selectedMax);
        } else {
            selectedMax = Math.max(v, selectedMin);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(value(selectedMin), value(selectedMax));
        }
    }
}
