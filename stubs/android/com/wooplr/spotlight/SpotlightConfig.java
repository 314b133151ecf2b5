// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: the
// settings type a SpotlightSequence may be given; the app only ever passes null.
package com.wooplr.spotlight;

/**
 * Empty here, while the library's SpotlightConfig carries the spotlight's settings.
 */
public class SpotlightConfig {
}
