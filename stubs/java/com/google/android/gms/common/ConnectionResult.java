// Stands in for Google Play services' ConnectionResult; no connection is made here, so none is ever reported.
package com.google.android.gms.common;

public class ConnectionResult {
}
