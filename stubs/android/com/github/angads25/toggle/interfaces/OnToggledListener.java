// Stand-in for the Toggle library (com.github.angads25.toggle), which no registry serves: told
// when the user flips a LabeledSwitch, with its new state.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
