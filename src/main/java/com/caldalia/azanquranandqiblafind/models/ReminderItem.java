/*
 * An immutable value that ReminderDatabase writes column by column and rebuilds from one reminders
 * row. active is a String because that column is TEXT. toString prints all four fields, with
 * active unquoted.
 */
package com.caldalia.azanquranandqiblafind.models;

/**
 * One scheduled prayer reminder, as stored in ReminderDatabase. date is dd-MM-yyyy, time HH:mm.
 */
public class ReminderItem {
    private String title;
    private String date;
    private String time;
    private String active;

    public ReminderItem(String title, String date, String time, String active) {
        this.title = title;
        this.date = date;
        this.time = time;
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getActive() {
        return active;
    }

    @Override
    public String toString() {
        return "ReminderItem{title='" + title + "', date='" + date + "', time='" + time + "', active=" + active + "}";
    }
}
