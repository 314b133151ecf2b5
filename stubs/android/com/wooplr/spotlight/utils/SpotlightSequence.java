// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: a tour of
// spotlights on one activity. The app only obtains an instance (getInstance) and keeps it.
package com.wooplr.spotlight.utils;

import android.app.Activity;

import com.wooplr.spotlight.SpotlightConfig;

/**
 * Keeps its arguments and shows nothing; the library's class can also queue spotlights and start
 * the tour, which this stub cannot.
 */
public class SpotlightSequence {

    private final Activity activity;
    private final SpotlightConfig config;

    private SpotlightSequence(Activity activity, SpotlightConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public static SpotlightSequence getInstance(Activity activity, SpotlightConfig config) {
        return new SpotlightSequence(activity, config);
    }
}
