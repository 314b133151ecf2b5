// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: a coach
// mark laid over the activity. It darkens the screen with the mask colour except for a circle
// round the target view, draws a line from the circle to a heading and sub-heading, and goes away
// on a touch or Back. Each usage id is shown once per install (kept in SharedPreferences).
package com.wooplr.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

    private static final String PREFS = "spotlight_usage_ids";

    private final Activity activity;
    private View target;
    private int maskColor = Color.argb(200, 0, 0, 0);
    private int lineColor = Color.WHITE;
    private long introDuration = 400;
    private long fadeTextDuration = 400;
    private long lineDuration = 400;
    private boolean reveal = true;
    private boolean clickTarget;
    private boolean dismissOnTouch = true;
    private boolean dismissOnBack = true;
    private boolean dismissOnlyWhenShown;
    private String usageId;

    private final LinearLayout texts;
    private final TextView heading;
    private final TextView subHeading;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF hole = new RectF();
    private float lineProgress;
    private boolean shown;
    private boolean dismissed;

    private SpotlightView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        texts.setPadding(pad, 0, pad, 0);
        heading = new TextView(activity);
        subHeading = new TextView(activity);
        texts.addView(heading);
        texts.addView(subHeading);
        texts.setAlpha(0f);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Places the hole over the target and the texts below it (or above it when it is low). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        int[] where = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(where);
        float cx = where[0] - self[0] + target.getWidth() / 2f;
        float cy = where[1] - self[1] + target.getHeight() / 2f;
        float radius = (float) Math.hypot(target.getWidth(), target.getHeight()) / 2f + dp(8);
        radius = Math.min(radius, Math.max(getWidth(), getHeight()) / 3f);
        hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int h = texts.getMeasuredHeight();
        int gap = dp(48);
        int y = cy < getHeight() / 2f ? Math.round(hole.bottom) + gap : Math.round(hole.top) - gap - h;
        y = Math.max(0, Math.min(y, getHeight() - h));
        texts.layout(0, y, getWidth(), y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addOval(hole, Path.Direction.CW);
        maskPaint.setColor(maskColor);
        canvas.drawPath(maskPath, maskPaint);
        linePaint.setColor(lineColor);
        canvas.drawOval(hole, linePaint);
        boolean below = texts.getTop() >= hole.bottom;
        float startY = below ? hole.bottom : hole.top;
        float endY = below ? texts.getTop() : texts.getBottom();
        float x = hole.centerX();
        canvas.drawLine(x, startY, x, startY + (endY - startY) * lineProgress, linePaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
        post(new Runnable() {
            @Override
            public void run() {
                animateIn();
            }
        });
    }

    private void animateIn() {
        if (!isAttachedToWindow()) {
            return;
        }
        Animator intro;
        if (reveal && getWidth() > 0) {
            intro = ViewAnimationUtils.createCircularReveal(this, Math.round(hole.centerX()),
                    Math.round(hole.centerY()), 0, (float) Math.hypot(getWidth(), getHeight()));
        } else {
            setAlpha(0f);
            intro = android.animation.ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        }
        intro.setDuration(introDuration);
        intro.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
                line.setDuration(lineDuration);
                line.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        lineProgress = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                line.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        texts.animate().alpha(1f).setDuration(fadeTextDuration)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        shown = true;
                                    }
                                }).start();
                    }
                });
                line.start();
            }
        });
        intro.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch && (shown || !dismissOnlyWhenShown)) {
            boolean onTarget = hole.contains(event.getX(), event.getY());
            dismiss();
            if (clickTarget && onTarget) {
                target.performClick();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBack) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        animate().alpha(0f).setDuration(introDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(SpotlightView.this);
                }
            }
        }).start();
    }

    public static class Builder {

        private final SpotlightView view;

        public Builder(Activity activity) {
            view = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long millis) {
            view.introDuration = millis;
            return this;
        }

        public Builder enableRevealAnimation(boolean reveal) {
            view.reveal = reveal;
            return this;
        }

        /** A touch inside the circle also clicks the target. */
        public Builder performClick(boolean clickTarget) {
            view.clickTarget = clickTarget;
            return this;
        }

        public Builder fadeinTextDuration(long millis) {
            view.fadeTextDuration = millis;
            return this;
        }

        public Builder headingTvColor(int color) {
            view.heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int sp) {
            view.heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return this;
        }

        public Builder headingTvText(CharSequence text) {
            view.heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            view.subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int sp) {
            view.subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return this;
        }

        public Builder subHeadingTvText(CharSequence text) {
            view.subHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            view.maskColor = color;
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder lineAnimDuration(long millis) {
            view.lineDuration = millis;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            view.lineColor = color;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            view.dismissOnBack = dismiss;
            return this;
        }

        /** A touch dismisses only once the heading has faded in. */
        public Builder enableDismissAfterShown(boolean afterShown) {
            view.dismissOnlyWhenShown = afterShown;
            return this;
        }

        /** The spotlight for a given id is shown only the first time. */
        public Builder usageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public SpotlightView show() {
            Activity activity = view.activity;
            if (view.target == null || activity.isFinishing()) {
                return view;
            }
            if (view.usageId != null) {
                SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (prefs.getBoolean(view.usageId, false)) {
                    return view;
                }
                prefs.edit().putBoolean(view.usageId, true).apply();
            }
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
