// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: told the day the user picks and its position in the calendar's range.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * An interface with a single method in this stub; in the library it is an abstract class that also
 * offers callbacks for scrolling and long clicks.
 */
public interface HorizontalCalendarListener {
    void onDateSelected(Calendar date, int position);
}
