// Stand-in for the ToggleButtons library (com.anthonymandra:ToggleButtons, which puts its classes in
// android.support.v7.widget), which no registry serves: a checkable text button for a ToggleGroup.
// A tap checks it; inside a ToggleGroup a checked button stays checked when tapped again.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.CompoundButton;

public class ToggleButton extends CompoundButton {

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void toggle() {
        if (isChecked() && getParent() instanceof ToggleGroup) {
            return;
        }
        super.toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        ViewParent parent = getParent();
        if (changed && parent instanceof ToggleGroup) {
            ((ToggleGroup) parent).onChildChecked(this, checked);
        }
    }
}
