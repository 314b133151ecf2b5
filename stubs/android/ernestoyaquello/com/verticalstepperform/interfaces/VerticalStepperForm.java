// Stand-in for the VerticalStepperForm library (ernestoyaquello.com.verticalstepperform), which no
// registry serves: what the form asks of the activity - each step's content view, a call when a
// step opens, and the final send.
package ernestoyaquello.com.verticalstepperform.interfaces;

import android.view.View;

public interface VerticalStepperForm {
    View createStepContentView(int stepNumber);

    void onStepOpening(int stepNumber);

    void sendData();
}
