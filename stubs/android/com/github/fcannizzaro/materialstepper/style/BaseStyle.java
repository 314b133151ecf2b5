// Stand-in for the material-stepper library (com.github.fcannizzaro.materialstepper), which no
// registry serves: the stepper activity's shared state - the steps, the extras Bundle the steps
// fill for one another, and the options set before onCreate.
package com.github.fcannizzaro.materialstepper.style;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStyle extends AppCompatActivity {

    private final Bundle extras = new Bundle();
    final List<AbstractStep> steps = new ArrayList<>();
    int errorTimeout = 1500;
    boolean linear = true;

    /** Data shared by all steps; read by the activity in onComplete. */
    public Bundle getExtras() {
        return extras;
    }

    /** Steps are shown in the order they are added, which must happen before super.onCreate. */
    public void addStep(AbstractStep step) {
        steps.add(step);
    }

    /** How long (ms) a step's error message stays on screen. */
    public void setErrorTimeout(int millis) {
        errorTimeout = millis;
    }

    /** A linear stepper lets the tab row jump only to steps already reached. */
    public void setLinear(boolean linear) {
        this.linear = linear;
    }

    /** Called when Next is accepted on the last step. */
    public void onComplete() {
    }
}
