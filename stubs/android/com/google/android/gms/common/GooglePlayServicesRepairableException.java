// Stand-in for Google Play services (com.google.android.gms.common), which no registry serves for
// the support library: thrown when Play services need an update. The stand-ins never need it, but
// the app's catch blocks name it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
