// Stand-in for the RadioRealButton library (co.ceryle.radiorealbutton), which no registry serves:
// a row of RadioRealButtons of which one is chosen at a time. A tap chooses that button (filled
// with the accent colour) and tells the listener the button and its position in the row.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }

    private OnClickedButtonListener listener;
    private final int accent;
    private int textColor = Color.DKGRAY;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, Color.rgb(0, 150, 136));
        a.recycle();
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), accent);
        frame.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioRealButton) {
            final RadioRealButton button = (RadioRealButton) child;
            textColor = button.getCurrentTextColor();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(button);
                }
            });
        }
    }

    private void choose(RadioRealButton chosen) {
        int position = -1;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioRealButton)) {
                continue;
            }
            RadioRealButton button = (RadioRealButton) child;
            boolean isChosen = button == chosen;
            if (isChosen) {
                position = index;
            }
            button.setSelected(isChosen);
            button.setBackgroundColor(isChosen ? accent : Color.TRANSPARENT);
            button.setTextColor(isChosen ? Color.WHITE : textColor);
            index++;
        }
        if (listener != null) {
            listener.onClickedButton(chosen, position);
        }
    }
}
