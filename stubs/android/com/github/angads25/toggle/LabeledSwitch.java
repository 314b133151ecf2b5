// Stand-in for the Toggle library (com.github.angads25.toggle), which no registry serves: an on/off
// switch drawn as a rounded track with a knob and an ON / OFF label. A tap (or performClick) flips
// it and tells the OnToggledListener; setOn only sets the state shown.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends View {

    private boolean on;
    private OnToggledListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        describe();
    }

    public void setOn(boolean on) {
        this.on = on;
        describe();
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        on = !on;
        describe();
        invalidate();
        super.performClick();
        if (listener != null) {
            listener.onSwitched(this, on);
        }
        return true;
    }

    private void describe() {
        setContentDescription(on ? "ON" : "OFF");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(64 * d), widthMeasureSpec),
                resolveSize(Math.round(28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(on ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float r = h / 2 - h / 10;
        float knobX = on ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, h / 2, r, paint);
        float labelX = on ? (w - h) / 2 : h + (w - h) / 2;
        float baseline = h / 2 - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(on ? "ON" : "OFF", labelX, baseline, paint);
    }
}
