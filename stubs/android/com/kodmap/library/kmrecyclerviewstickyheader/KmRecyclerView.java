// Stand-in for the KmRecyclerViewStickyHeader library (com.kodmap.library.kmrecyclerviewstickyheader),
// which no registry serves: the RecyclerView a layout places for a list with sticky headers.
package com.kodmap.library.kmrecyclerviewstickyheader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class KmRecyclerView extends RecyclerView {

    public KmRecyclerView(Context context) {
        super(context);
    }

    public KmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
