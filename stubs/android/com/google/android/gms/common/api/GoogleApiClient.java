// Stand-in for Google Play services (com.google.android.gms.common.api), which no registry serves
// for the support library: the app only declares a field of this type and never creates or uses it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
