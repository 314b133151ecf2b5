// Stand-in for the VerticalStepperForm library (ernestoyaquello.com.verticalstepperform), which no
// registry serves: a vertical list of numbered steps, one open at a time. The activity marks the
// open step completed or not (with an error text); Continue (or goToNextStep) opens the next step
// only when the open one is completed, and a last "Confirm" step sends the form (sendData).
package ernestoyaquello.com.verticalstepperform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

public class VerticalStepperFormLayout extends LinearLayout {

    private VerticalStepperForm form;
    private String[] titles;
    private int primaryColor = Color.rgb(63, 81, 181);
    private int primaryDarkColor = Color.rgb(48, 63, 159);
    private boolean bottomNavigation;

    private int count;          // form steps plus the confirmation step
    private int active = -1;
    private boolean[] completed;
    private TextView[] circles;
    private TextView[] errors;
    private View[] bodies;
    private Button[] continues;
    private View[] headers;
    private ScrollView scroll;

    public VerticalStepperFormLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Opens the next step when the open one is completed. */
    public void goToNextStep() {
        if (active >= 0 && active < count - 1 && completed[active]) {
            open(active + 1);
        }
    }

    public void setActiveStepAsCompleted() {
        if (active < 0) {
            return;
        }
        completed[active] = true;
        errors[active].setVisibility(GONE);
        refresh();
    }

    public void setActiveStepAsUncompleted(String error) {
        if (active < 0) {
            return;
        }
        completed[active] = false;
        errors[active].setText(error);
        errors[active].setVisibility(error == null || error.isEmpty() ? GONE : VISIBLE);
        refresh();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void build(Activity activity) {
        removeAllViews();
        count = titles.length + 1;
        completed = new boolean[count];
        completed[count - 1] = true;
        circles = new TextView[count];
        errors = new TextView[count];
        bodies = new View[count];
        continues = new Button[count];
        headers = new View[count];

        scroll = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(VERTICAL);
        list.setPadding(dp(16), dp(8), dp(16), dp(8));
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        for (int i = 0; i < count; i++) {
            final int index = i;
            boolean confirm = i == count - 1;

            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(0, dp(8), 0, dp(8));
            TextView circle = new TextView(activity);
            circle.setGravity(Gravity.CENTER);
            circle.setTextColor(Color.WHITE);
            circle.setText(confirm ? "\u2713" : String.valueOf(i + 1));
            header.addView(circle, new LayoutParams(dp(28), dp(28)));
            LinearLayout words = new LinearLayout(activity);
            words.setOrientation(VERTICAL);
            words.setPadding(dp(12), 0, 0, 0);
            TextView title = new TextView(activity);
            title.setText(confirm ? "Confirm" : titles[i]);
            title.setTypeface(null, Typeface.BOLD);
            TextView error = new TextView(activity);
            error.setTextColor(Color.RED);
            error.setVisibility(GONE);
            words.addView(title);
            words.addView(error);
            header.addView(words);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canOpen(index)) {
                        open(index);
                    }
                }
            });
            list.addView(header);

            LinearLayout body = new LinearLayout(activity);
            body.setOrientation(VERTICAL);
            body.setPadding(dp(40), 0, 0, dp(8));
            Button next;
            if (confirm) {
                next = new Button(activity);
                next.setText("Send");
                next.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        form.sendData();
                    }
                });
            } else {
                FrameLayout content = new FrameLayout(activity);
                View stepView = form.createStepContentView(i);
                if (stepView != null) {
                    content.addView(stepView);
                }
                body.addView(content);
                next = new Button(activity);
                next.setText("Continue");
                next.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNextStep();
                    }
                });
            }
            body.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            body.setVisibility(GONE);
            list.addView(body);

            circles[i] = circle;
            errors[i] = error;
            bodies[i] = body;
            continues[i] = next;
            headers[i] = header;
        }

        if (bottomNavigation) {
            LinearLayout nav = new LinearLayout(activity);
            nav.setOrientation(HORIZONTAL);
            Button previous = new Button(activity);
            previous.setText("Previous");
            previous.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (active > 0) {
                        open(active - 1);
                    }
                }
            });
            Button following = new Button(activity);
            following.setText("Next");
            following.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextStep();
                }
            });
            nav.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            nav.addView(following, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        open(0);
    }

    /** A step can be opened when every step before it is completed. */
    private boolean canOpen(int index) {
        for (int i = 0; i < index; i++) {
            if (!completed[i]) {
                return false;
            }
        }
        return true;
    }

    private void open(int index) {
        active = index;
        for (int i = 0; i < count; i++) {
            bodies[i].setVisibility(i == index ? VISIBLE : GONE);
        }
        if (index < count - 1) {
            form.onStepOpening(index);
        }
        refresh();
        final View header = headers[index];
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, header.getTop());
            }
        });
    }

    private void refresh() {
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == active ? primaryColor : completed[i] && canOpen(i) ? primaryDarkColor : Color.GRAY);
            circles[i].setBackground(dot);
            continues[i].setEnabled(completed[i]);
        }
    }

    /**
     * Only three options are offered here; the library's builder has more, such as step subtitles
     * and button colours.
     */
    public static class Builder {

        private final VerticalStepperFormLayout layout;
        private final String[] titles;
        private final VerticalStepperForm form;
        private final Activity activity;
        private int primaryColor;
        private int primaryDarkColor;
        private boolean bottomNavigation;

        private Builder(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form, Activity activity) {
            this.layout = layout;
            this.titles = titles;
            this.form = form;
            this.activity = activity;
            this.primaryColor = layout.primaryColor;
            this.primaryDarkColor = layout.primaryDarkColor;
        }

        public static Builder newInstance(VerticalStepperFormLayout layout, String[] titles,
                                          VerticalStepperForm form, Activity activity) {
            return new Builder(layout, titles, form, activity);
        }

        public Builder primaryColor(int color) {
            primaryColor = color;
            return this;
        }

        public Builder primaryDarkColor(int color) {
            primaryDarkColor = color;
            return this;
        }

        public Builder displayBottomNavigation(boolean display) {
            bottomNavigation = display;
            return this;
        }

        /** Builds the steps (asking the form for each content view) and opens the first. */
        public void init() {
            layout.form = form;
            layout.titles = titles;
            layout.primaryColor = primaryColor;
            layout.primaryDarkColor = primaryDarkColor;
            layout.bottomNavigation = bottomNavigation;
            layout.build(activity);
        }
    }
}
