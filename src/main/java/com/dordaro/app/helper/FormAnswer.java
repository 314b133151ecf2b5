/*
 * Handles the upload answer of a post form and the progress dialog shown during it. It is passed
 * to a Volley request as both listener and error listener; each callback first dismisses the
 * dialog and then shows a coloured Snackbar on the container.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordaro.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a post form's upload: on status "1" the for-approval note, whose OK closes the
 * form; otherwise a try-again alert, or a no-internet alert when the request fails.
 */
public class FormAnswer implements Response.Listener<NetworkResponse>, Response.ErrorListener {

    private final Activity form;
    private final View container;
    private final MyProgressDialog dialog;

    public FormAnswer(Activity form, View container, MyProgressDialog dialog) {
        this.form = form;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        dialog.dismiss();
        try {
            // The body is decoded with the platform default charset; any status other than "1"
            // counts as failure.
            if (new JSONObject(new String(response.data)).getString("status").equals("1")) {
                // LENGTH_INDEFINITE keeps the note up until OK is tapped, and only that tap closes
                // the form.
                Snackbar confirm = Snackbar.make(container, form.getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                        .setAction(form.getResources().getString(R.string.ok_link), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                form.finish();
                            }
                        });
                ColoredSnackbar.confirm(confirm).show();
                // White action text matches the white message text that the confirm colouring
                // sets.
                confirm.setActionTextColor(Color.WHITE);
            } else {
                ColoredSnackbar.alert(Snackbar.make(container, form.getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON or has no status gets no Snackbar at all, only a logged
            // trace, with the dialog already gone.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // Any Volley error, timeouts and server errors included, is shown as the no-internet
        // message.
        ColoredSnackbar.alert(Snackbar.make(container, form.getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
    }
}
