// Stand-in for the KmRecyclerViewStickyHeader library (com.kodmap.library.kmrecyclerviewstickyheader),
// which no registry serves: a decoration that draws, over the top of the list, the header of the
// first visible row, pushed up by the next header as it arrives.
package com.kodmap.library.kmrecyclerviewstickyheader;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

public class KmHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final KmStickyListener listener;
    private View header;
    private int headerLayout;

    public KmHeaderItemDecoration(KmStickyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        View top = parent.getChildAt(0);
        if (top == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(top);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Integer headerPosition = listener.getHeaderPositionForItem(topPosition);
        if (headerPosition == null || headerPosition < 0) {
            return;
        }
        View view = headerFor(headerPosition, parent);
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > view.getHeight() && child.getTop() <= view.getHeight()) {
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != headerPosition
                        && Boolean.TRUE.equals(listener.isHeader(position))) {
                    offset = child.getTop() - view.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        view.draw(canvas);
        canvas.restore();
    }

    private View headerFor(int position, RecyclerView parent) {
        int layout = listener.getHeaderLayout(position);
        if (header == null || layout != headerLayout) {
            header = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            headerLayout = layout;
        }
        listener.bindHeaderData(header, position);
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(width, height);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
