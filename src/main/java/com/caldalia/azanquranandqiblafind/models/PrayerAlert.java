package com.caldalia.azanquranandqiblafind.models;

/**
 * A prayer's name and "HH:mm" time with the message telling how long until it.
 */
public class PrayerAlert {
    private final String name;
    private final String time;
    private final String message;

    public PrayerAlert(String name, String time, String message) {
        this.name = name;
        this.time = time;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
