// Stand-in for the Google Play services exception GooglePlayServicesNotAvailableException (minified
// name g_2).
package com.google.android.gms.common;

public class g_2 extends Exception {
}
