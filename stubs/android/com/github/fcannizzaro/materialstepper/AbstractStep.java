// Stand-in for the material-stepper library (com.github.fcannizzaro.materialstepper), which no
// registry serves: one step of a stepper, a support Fragment that tells the stepper its name,
// whether it may be left (nextIf) and the error to show when it may not.
package com.github.fcannizzaro.materialstepper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.github.fcannizzaro.materialstepper.style.BaseStyle;

public abstract class AbstractStep extends Fragment {

    /** The stepper hosting this step; set when the step is attached to it. */
    protected BaseStyle mStepper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseStyle) {
            mStepper = (BaseStyle) context;
        }
    }

    /** Title of the step, shown in the stepper's tab row. */
    public abstract String name();

    /** Asked when Next is pressed; false keeps the stepper on this step and shows error(). */
    public boolean nextIf() {
        return true;
    }

    /** Message (may hold simple HTML) shown when nextIf() refuses. */
    public String error() {
        return "";
    }

    /** An optional step may be left even when nextIf() refuses. */
    public boolean isOptional() {
        return false;
    }

    /** Subtitle shown under the step's title. */
    public String optional() {
        return "";
    }

    /** Called each time the step becomes the current one. */
    public void onStepVisible() {
    }
}
