/*
 * Shows a list of category name strings, one per line, using the platform's plain single-text row.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A plain list of event category names (event/category). MyEvents only declares a field of this
 * type.
 */
public class EventTypeAdapter extends ArrayAdapter<String> {

    public EventTypeAdapter(Context context, ArrayList<String> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }
}
