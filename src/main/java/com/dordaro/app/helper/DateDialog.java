/*
 * Shows a date picker that opens on today's date and writes the chosen date into one EditText as a
 * zero-padded year-month-day string. The caller builds it with the field to fill and a mode
 * string, then shows it as a DialogFragment; the system calls onCreateDialog and, after a pick,
 * onDateSet.
 */
package com.dordaro.app.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that writes the picked date into the EditText it was opened for, as yyyy-MM-dd
 * (the form the server stores dates in). In "events" mode, dates before today cannot be picked.
 */
public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private EditText target;
    private String mode;

    /**
     * Needed when the system re-creates the fragment; the target is then gone and a pick is not
     * written anywhere.
     */
    public DateDialog() {
    }

    public DateDialog(View target, String mode) {
        // Any view that is not an EditText leaves the target null, so a pick is then silently
        // dropped.
        this.target = target instanceof EditText ? (EditText) target : null;
        this.mode = mode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if ("events".equals(mode)) {
            // The earliest pickable moment is set one second before now, so today stays selectable
            // while every earlier day is greyed out.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (target != null) {
            // DatePicker months run 0 to 11, hence the +1; picking 5 March 2024 arrives as month 2
            // and is written "2024-03-05". Locale.US keeps the digits ASCII whatever the device
            // language.
            target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            // Clears any validation error the form had put on the empty field.
            target.setError(null);
        }
    }
}
