/* Stand-in for Google Play services (common): the Play services app and Google's servers are not on these machines. */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
