/*
 * Builds a raised, fully rounded text button in code, in place of a background drawable resource.
 * The three-argument constructor does all the work: it checks whether the layout set
 * android:background and, only if not, draws a pill in the theme's accent colour with white text
 * and wider side padding. The elevation applies either way.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A raised, pill-shaped button with a text label (android:text), declared in layouts. It takes the
 * theme's accent colour unless the layout gives its own background.
 */
public class FloatingTextButton extends AppCompatButton {

    public FloatingTextButton(Context context) {
        this(context, null);
    }

    public FloatingTextButton(Context context, AttributeSet attrs) {
        // The AppCompat button style keeps the usual button text appearance and minimum sizes.
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public FloatingTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!hasOwnBackground(context, attrs)) {
            GradientDrawable pill = new GradientDrawable();
            // A 100dp radius is more than half of any normal button height, so GradientDrawable
            // clamps it and both ends come out fully round.
            pill.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            pill.setColor(accentColor(context));
            ViewCompat.setBackground(this, pill);
            setTextColor(ColorStateList.valueOf(Color.WHITE));
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            // Only the left and right padding become 16dp; the top and bottom keep what the style
            // gave.
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        ViewCompat.setElevation(this, 6 * getResources().getDisplayMetrics().density);
    }

    private static boolean hasOwnBackground(Context context, AttributeSet attrs) {
        // A button built in code has no attributes, so it always gets the pill.
        if (attrs == null) {
            return false;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        boolean has = a.hasValue(0);
        a.recycle();
        return has;
    }

    private static int accentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        // Used when the theme defines no colorAccent.
        int color = a.getColor(0, Color.parseColor("#FF4081"));
        a.recycle();
        return color;
    }
}
