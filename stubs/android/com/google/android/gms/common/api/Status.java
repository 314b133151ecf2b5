// Stand-in for Google Play services (com.google.android.gms.common.api), which no registry serves
// for the support library: the outcome of a Play services call, here the message of a failed
// place search.
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
