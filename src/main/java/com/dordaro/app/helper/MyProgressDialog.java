/*
 * Shows an indeterminate spinner centered in a title-less dialog with a transparent background, so
 * only the spinner is visible. The constructor builds the whole view tree once and attaches it to
 * the dialog's window. After that, show and dismiss only change visibility when the current state
 * differs, and they log any exception instead of throwing it. Cancel behaviour and the spinner
 * tint can be changed at any point after construction.
 */
package com.dordaro.app.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MyProgressDialog {

    private ProgressBar progressBar;
    /**
     * Created in the constructor and never replaced, so every method acts on the same window and
     * view tree.
     */
    Dialog dialog;

    public MyProgressDialog(Context context) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // requestFeature must run before setContentView below, because the window rejects feature
        // requests once content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        //Initiating the layout to be added to the dialog which will show the progress bar
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeParams);
        // Initiating progress bar to be added to the relative layout
        progressBar = new ProgressBar(context);


        RelativeLayout.LayoutParams linearLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // CENTER_IN_PARENT together with WRAP_CONTENT keeps the spinner at its natural size in the
        // middle of the full-size layout.
        linearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;


        // The rule only takes effect because these are RelativeLayout params attached to a direct
        // child of the RelativeLayout.
        progressBar.setLayoutParams(linearLayoutParam);

        relativeLayout.addView(progressBar);
        dialog.getWindow().setContentView(relativeLayout, relativeParams);

        // Seting the background color of the dialog to transparent so that only the progress bar will show
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
    }

    public void show() {
        try {
            // Checking isShowing first makes repeated show calls harmless: a second call finds the
            // dialog already visible and does nothing.
            if (!dialog.isShowing() && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception from showing is logged under this tag and swallowed, so callers never
            // see a failure.
            Log.e("dialogshow", e.getMessage(), e);
        }
    }

    public void dismiss() {
        try {
            if (dialog.isShowing() && dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("dialogdismiss", e.getMessage(), e);
        }
    }

    public void setCancelable(boolean bool) {
        dialog.setCancelable(bool);
    }

    public void setCanceledOnTouchOutside(boolean bool) {
        dialog.setCanceledOnTouchOutside(bool);
    }

    public void setColor(int color) {
        // MULTIPLY blends the given color with the drawable's existing pixels, so the result
        // depends on the spinner's default colors as well as on color.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
