// Stand-in for the ToggleButtons library (com.anthonymandra:ToggleButtons, which puts its classes in
// android.support.v7.widget), which no registry serves: a row of ToggleButtons of which one is
// checked at a time; checking one unchecks the others and tells the listener the checked ids.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ToggleGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleGroup group, int[] checkedIds);
    }

    private OnCheckedChangeListener listener;
    private boolean updating;

    public ToggleGroup(Context context) {
        super(context);
    }

    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    void onChildChecked(ToggleButton button, boolean checked) {
        if (updating) {
            return;
        }
        updating = true;
        if (checked) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != button && child instanceof ToggleButton) {
                    ((ToggleButton) child).setChecked(false);
                }
            }
        }
        updating = false;
        if (listener != null) {
            int count = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ToggleButton && ((ToggleButton) child).isChecked()) {
                    count++;
                }
            }
            int[] ids = new int[count];
            int n = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ToggleButton && ((ToggleButton) child).isChecked()) {
                    ids[n++] = child.getId();
                }
            }
            listener.onCheckedChanged(this, ids);
        }
    }
}
