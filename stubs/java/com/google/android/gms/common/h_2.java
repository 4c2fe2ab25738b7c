// Stand-in for the Google Play services exception GooglePlayServicesRepairableException (minified
// name h_2).
package com.google.android.gms.common;

public class h_2 extends Exception {
}
