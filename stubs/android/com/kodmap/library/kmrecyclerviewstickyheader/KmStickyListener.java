// Stand-in for the KmRecyclerViewStickyHeader library (com.kodmap.library.kmrecyclerviewstickyheader),
// which no registry serves: what the sticky header asks of the adapter - which row heads a given
// row, the header's layout, filling the header, and whether a row is a header.
package com.kodmap.library.kmrecyclerviewstickyheader;

import android.view.View;

public interface KmStickyListener {
    Integer getHeaderPositionForItem(Integer itemPosition);

    Integer getHeaderLayout(Integer headerPosition);

    void bindHeaderData(View header, Integer headerPosition);

    Boolean isHeader(Integer itemPosition);
}
