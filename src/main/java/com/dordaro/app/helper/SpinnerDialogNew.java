/*
 * Builds and shows, on each showSpinerDialog call, an alert dialog holding a search box above a
 * list of the caller's strings. Typing filters the rows by case-insensitive substring, and tapping
 * a row closes the dialog and reports the text and its index in the caller's list. The listener
 * field is read at tap time, so it may be bound before or after showing. With none bound, a tap
 * only closes the dialog.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;

/**
 * A searchable pick-one list in a dialog, with the same calls as the spinerdialog library's
 * SpinnerDialog. It keeps the caller's list by reference and reads it each time it is shown, so a
 * list refilled after construction shows its new items. The listener gets the picked text and its
 * position in the caller's list.
 */
public class SpinnerDialogNew {

    private final Activity context;
    /**
     * Held by reference and never modified here; each show and each filter pass reads its current
     * contents.
     */
    private final ArrayList<String> items;
    private final String title;
    private OnSpinerItemClick onSpinerItemClick;
    /**
     * Set by showSpinerDialog; the row click reads it, so it exists by the time a row can be
     * tapped.
     */
    private AlertDialog alertDialog;

    public SpinnerDialogNew(Activity activity, ArrayList<String> items, String dialogTitle) {
        this.context = activity;
        this.items = items;
        this.title = dialogTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void showSpinerDialog() {
        // 16 dp in pixels, e.g. 32 px at density 2.0, used for the sides; half of it pads the top.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);

        final EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        layout.addView(search, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The adapter gets its own copy, so clear() and addAll() in the filter change only what is
        // displayed, never the caller's list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, new ArrayList<>(items));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space query matches every item, since every string contains the
                // empty string; e.g. "  Park " becomes "park" and keeps "City Park".
                String query = s.toString().toLowerCase(Locale.getDefault()).trim();
                ArrayList<String> matches = new ArrayList<>();
                for (String item : items) {
                    if (item.toLowerCase(Locale.getDefault()).contains(query)) {
                        matches.add(item);
                    }
                }
                adapter.clear();
                adapter.addAll(matches);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the adapter, not the caller's list, because position counts the
                // filtered rows.
                String picked = adapter.getItem(position);
                alertDialog.dismiss();
                if (onSpinerItemClick != null) {
                    // indexOf maps back to the full list; when the same text appears twice it
                    // gives the first occurrence, and an item no longer in the caller's list gives
                    // -1.
                    onSpinerItemClick.onClick(picked, items.indexOf(picked));
                }
            }
        });

        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }
}
