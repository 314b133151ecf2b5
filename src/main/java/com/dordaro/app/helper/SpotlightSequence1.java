/*
 * Queues spotlight builders that share one fixed look and shows them one at a time. startSequence
 * shows the first queued spotlight that actually appears, and each shown one starts the next when
 * it leaves the window. The queue is the only shared state and each builder is polled once, so a
 * sequence runs through only once. Spotlights added after the last one has closed wait until
 * startSequence is called again.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.wooplr.spotlight.SpotlightConfig;
import com.wooplr.spotlight.SpotlightView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A coach-mark tour: the spotlights added are shown one after another, each after the previous one
 * is dismissed. Each usage id is shown only once per install, so a finished tour does not come back;
 * spotlights already seen (or whose target is missing) are skipped.
 */
public class SpotlightSequence1 {

    private final Activity activity;
    /**
     * Builders in the order added; showNext removes each one before showing it.
     */
    private final Queue<SpotlightView.Builder> queue = new LinkedList<>();

    private SpotlightSequence1(Activity activity) {
        this.activity = activity;
    }

    /**
     * The config is accepted for the same call shape as the library's sequence; this tour has a
     * fixed look, so it is not used.
     */
    public static SpotlightSequence1 getInstance(Activity activity, SpotlightConfig config) {
        return new SpotlightSequence1(activity);
    }

    public SpotlightSequence1 addSpotlight(View target, String title, String subTitle, String usageId) {
        queue.add(new SpotlightView.Builder(activity)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(subTitle)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(target)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId));
        return this;
    }

    public void startSequence() {
        showNext();
    }

    private void showNext() {
        while (!queue.isEmpty()) {
            // A view that show() leaves without a parent did not appear, so the loop moves on to
            // the next builder instead of waiting on it.
            SpotlightView view = queue.poll().show();
            if (view.getParent() != null) {
                // Shown: the next one follows when this one is removed from the screen.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Removed first, so later attach changes of this view cannot advance the
                        // sequence a second time.
                        v.removeOnAttachStateChangeListener(this);
                        showNext();
                    }
                });
                // Only one spotlight is on screen at a time; the rest stay in the queue.
                return;
            }
        }
    }
}
