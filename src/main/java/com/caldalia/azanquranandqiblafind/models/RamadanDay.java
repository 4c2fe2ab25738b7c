package com.caldalia.azanquranandqiblafind.models;

/**
 * One row of the Ramadan calendar. RamadanCalendarActivity fills it through the set* methods and
 * RamadanAdapter reads it through the getters: the Fajr time given is the sahoor time and the
 * Maghrib time is the iftar time.
 */
public class RamadanDay {
    private int index;
    private String number;
    private String date;
    private String sahoorTime;
    private String iftarTime;
    private boolean highlighted;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDayNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setDateInfo(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setFajrTime(String sahoorTime) {
        this.sahoorTime = sahoorTime;
    }

    public String getSahoorTime() {
        return sahoorTime;
    }

    public void setMaghribTime(String iftarTime) {
        this.iftarTime = iftarTime;
    }

    public String getIftarTime() {
        return iftarTime;
    }

    /** A day marked today is drawn highlighted. */
    public void setToday(boolean today) {
        this.highlighted = today;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
