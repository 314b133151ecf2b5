// Stand-in for the RadioRealButton library (co.ceryle.radiorealbutton), which no registry serves:
// one choice of a RadioRealButtonGroup, a text button (android:text) that shows whether it is the
// group's chosen one.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RadioRealButton extends TextView {

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        setFocusable(true);
    }
}
