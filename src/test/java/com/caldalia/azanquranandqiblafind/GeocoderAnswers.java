package com.caldalia.azanquranandqiblafind;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Test shadow: every Geocoder answers with the addresses the test puts in {@link #addresses}. */
@Implements(Geocoder.class)
public class GeocoderAnswers {
    public static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    /** An address with the given locality (may be null), country and first address line. */
    public static Address address(String city, String countryCode, String country) {
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setCountryCode(countryCode);
        address.setCountryName(country);
        address.setAddressLine(0, city + ", " + country);
        return address;
    }
}
