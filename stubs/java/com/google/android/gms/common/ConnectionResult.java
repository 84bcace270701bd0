// Stand-in for Google Play services base (com.google.android.gms:play-services-base), which no registry here serves.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
