// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: the horizontal list a layout places for a HorizontalCalendar to fill with days.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        super(context);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
