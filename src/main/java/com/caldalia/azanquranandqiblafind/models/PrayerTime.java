package com.caldalia.azanquranandqiblafind.models;

/**
 * One prayer of a day: its name, its "HH:mm" time and its "dd-MM-yyyy" date. The current flag
 * marks the prayer whose time it is now.
 */
public class PrayerTime {
    private final String name;
    private final String time;
    private final String date;
    private boolean current;

    /**
     * The readable date and the first two flags are passed by the screens but read by none of
     * them; the last flag is the initial current state.
     */
    public PrayerTime(String name, String time, String readableDate, String date, boolean flag1,
                      boolean flag2, boolean current) {
        this.name = name;
        this.time = time;
        this.date = date;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
