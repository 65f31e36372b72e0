// Stands in for Google Play services' AppInvite: only the API token the client builder takes.
package com.google.android.gms.appinvite;

public final class AppInvite {
    public static final Object API = new Object();
}
