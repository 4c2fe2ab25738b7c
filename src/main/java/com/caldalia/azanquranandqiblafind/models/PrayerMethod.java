package com.caldalia.azanquranandqiblafind.models;

/**
 * A prayer-time calculation method: its name and the number the API knows it by.
 */
public class PrayerMethod {
    private String name;
    private int number;

    public PrayerMethod(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
