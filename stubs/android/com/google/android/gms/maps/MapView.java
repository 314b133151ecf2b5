// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: the app only declares a field of this type and never creates or uses it.
package com.google.android.gms.maps;

/**
 * Has no members and extends nothing here, unlike Google Play services, where MapView is a
 * FrameLayout.
 */
public class MapView {
}
