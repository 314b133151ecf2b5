// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: a horizontally scrolling strip of days over a date range, a set number on screen, each
// day showing a top, middle and bottom text in the given date formats. A tap selects the day,
// marks it with the selector colour, centres it and tells the HorizontalCalendarListener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {

    private final Calendar start;
    private final int dayCount;
    private final int onScreen;
    private final SimpleDateFormat topFormat;
    private final SimpleDateFormat middleFormat;
    private final SimpleDateFormat bottomFormat;
    private final boolean showTop;
    private final boolean showBottom;
    private final int textColor;
    private final int selectedTextColor;
    private final int selectorColor;
    private final RecyclerView list;
    private int selected;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder b) {
        start = dayOf(b.start);
        dayCount = Math.max(1, daysBetween(start, dayOf(b.end)) + 1);
        onScreen = Math.max(1, b.onScreen);
        topFormat = new SimpleDateFormat(b.config.topFormat, Locale.getDefault());
        middleFormat = new SimpleDateFormat(b.config.middleFormat, Locale.getDefault());
        bottomFormat = new SimpleDateFormat(b.config.bottomFormat, Locale.getDefault());
        showTop = b.config.showTop;
        showBottom = b.config.showBottom;
        textColor = b.config.textColor;
        selectedTextColor = b.config.selectedTextColor;
        selectorColor = b.config.selectorColor;
        int wanted = b.selected == null ? 0 : daysBetween(start, dayOf(b.selected));
        selected = Math.max(0, Math.min(dayCount - 1, wanted));

        View host = b.activity.findViewById(b.viewId);
        if (host instanceof RecyclerView) {
            list = (RecyclerView) host;
        } else {
            list = new RecyclerView(b.activity);
            ((ViewGroup) host).addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        list.setLayoutManager(new LinearLayoutManager(b.activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new DaysAdapter());
        centre(selected);
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private static Calendar dayOf(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar c = (Calendar) from.clone();
        int days = 0;
        int sign = to.before(from) ? -1 : 1;
        while (c.get(Calendar.YEAR) != to.get(Calendar.YEAR) || c.get(Calendar.DAY_OF_YEAR) != to.get(Calendar.DAY_OF_YEAR)) {
            c.add(Calendar.DAY_OF_MONTH, sign);
            days += sign;
        }
        return days;
    }

    private Calendar dateAt(int position) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DAY_OF_MONTH, position);
        return c;
    }

    private void centre(int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(
                Math.max(0, position - onScreen / 2), 0);
    }

    private void select(int position) {
        int old = selected;
        selected = position;
        list.getAdapter().notifyItemChanged(old);
        list.getAdapter().notifyItemChanged(position);
        centre(position);
        if (listener != null) {
            listener.onDateSelected(dateAt(position), position);
        }
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {
        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int width = parent.getWidth() > 0 ? parent.getWidth()
                    : parent.getResources().getDisplayMetrics().widthPixels;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int pad = Math.round(6 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(0, pad, 0, pad);
            cell.setLayoutParams(new RecyclerView.LayoutParams(width / onScreen, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DayHolder(cell);
        }

        @Override
        public void onBindViewHolder(final DayHolder holder, int position) {
            Calendar date = dateAt(position);
            boolean isSelected = position == selected;
            holder.top.setText(topFormat.format(date.getTime()));
            holder.middle.setText(middleFormat.format(date.getTime()));
            holder.bottom.setText(bottomFormat.format(date.getTime()));
            holder.top.setVisibility(showTop ? View.VISIBLE : View.GONE);
            holder.bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
            int color = isSelected ? selectedTextColor : textColor;
            holder.top.setTextColor(color);
            holder.middle.setTextColor(color);
            holder.bottom.setTextColor(color);
            // The selected day gets a translucent fill of the selector colour here, whereas the
            // library marks it with a selector bar drawn in that colour.
            holder.itemView.setBackgroundColor(isSelected ? selectorColor & 0x40FFFFFF : Color.TRANSPARENT);
            holder.itemView.setSelected(isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION) {
                        select(p);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dayCount;
        }
    }

    private static class DayHolder extends RecyclerView.ViewHolder {
        final TextView top;
        final TextView middle;
        final TextView bottom;

        DayHolder(LinearLayout cell) {
            super(cell);
            top = new TextView(cell.getContext());
            middle = new TextView(cell.getContext());
            bottom = new TextView(cell.getContext());
            middle.setTextSize(20);
            middle.setTypeface(null, Typeface.BOLD);
            cell.addView(top);
            cell.addView(middle);
            cell.addView(bottom);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int onScreen = 5;
        private Calendar selected;
        private final ConfigBuilder config = new ConfigBuilder(this);

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
            start = Calendar.getInstance();
            start.add(Calendar.MONTH, -1);
            end = Calendar.getInstance();
            end.add(Calendar.MONTH, 1);
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            onScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        public Builder defaultSelectedDate(Calendar date) {
            selected = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder parent;
        private String topFormat = "MMM";
        private String middleFormat = "dd";
        private String bottomFormat = "EEE";
        private boolean showTop = true;
        private boolean showBottom = true;
        private int textColor = Color.GRAY;
        private int selectedTextColor = Color.BLACK;
        private int selectorColor = Color.BLUE;

        ConfigBuilder(Builder parent) {
            this.parent = parent;
        }

        public ConfigBuilder formatTopText(String pattern) {
            topFormat = pattern;
            return this;
        }

        public ConfigBuilder formatMiddleText(String pattern) {
            middleFormat = pattern;
            return this;
        }

        public ConfigBuilder formatBottomText(String pattern) {
            bottomFormat = pattern;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            showTop = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            showBottom = show;
            return this;
        }

        /** Text colour of the days, and of the selected day. */
        public ConfigBuilder textColor(int normal, int selected) {
            textColor = normal;
            selectedTextColor = selected;
            return this;
        }

        public ConfigBuilder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder end() {
            return parent;
        }
    }
}
