// Stand-in for the Google Play services exception GooglePlayServicesRepairableException.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
