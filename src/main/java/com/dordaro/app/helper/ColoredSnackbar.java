/*
 * Recolours a Snackbar's background by severity and forces its message text to white. Each public
 * method forwards to colorSnackbar, which changes the Snackbar's own view and returns the same
 * object, so a call can wrap Snackbar.make and end in show().
 */
package com.dordaro.app.helper;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Colours a Snackbar by severity (alert = red, warning = amber, confirm = green) and hands the
 * same Snackbar back, so callers can chain show().
 */
public class ColoredSnackbar {

    /**
     * Parsed once when the class loads and shared by every call.
     */
    private static final int RED = Color.parseColor("#D32F2F");
    private static final int AMBER = Color.parseColor("#F57C00");
    private static final int GREEN = Color.parseColor("#388E3C");

    public static Snackbar alert(Snackbar snackbar) {
        return colorSnackbar(snackbar, RED);
    }

    public static Snackbar warning(Snackbar snackbar) {
        return colorSnackbar(snackbar, AMBER);
    }

    public static Snackbar confirm(Snackbar snackbar) {
        return colorSnackbar(snackbar, GREEN);
    }

    private static Snackbar colorSnackbar(Snackbar snackbar, int color) {
        View view = snackbar.getView();
        view.setBackgroundColor(color);
        // The message TextView is found by its support-library id; if the lookup finds nothing,
        // only the background changes.
        TextView text = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(Color.WHITE);
        }
        return snackbar;
    }
}
