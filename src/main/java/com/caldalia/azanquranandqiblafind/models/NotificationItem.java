/*
 * An immutable value that ReminderDatabase builds from one notifications row; id is that table's
 * autoincrement key. Only getters exist, so a changed notification means a new object.
 */
package com.caldalia.azanquranandqiblafind.models;

/**
 * A notification that was shown to the user, as stored in ReminderDatabase.
 */
public class NotificationItem {
    private int id;
    private String title;
    private String body;
    private String date;

    public NotificationItem(int id, String title, String body, String date) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
