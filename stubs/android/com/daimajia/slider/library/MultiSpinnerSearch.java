// Stand-in for a MultiSpinnerSearch class the app imports from the slider library's package
// (com.daimajia.slider.library), where no release has it: the app only declares a field of this
// type and never creates or uses it.
package com.daimajia.slider.library;

public class MultiSpinnerSearch {
}
