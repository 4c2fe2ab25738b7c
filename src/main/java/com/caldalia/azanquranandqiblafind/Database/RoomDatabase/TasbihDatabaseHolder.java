/*
 * Builds the "Tasbih" Room database once per process and hands it out through a lazily created
 * singleton.
 */
package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import android.content.Context;

import androidx.room.Room;

public class TasbihDatabaseHolder
{
    private static TasbihDatabaseHolder instance;
    private static TasbihDatabases database;

    public static TasbihDatabaseHolder getInstance ( Context context )
    {
        // The class lock makes concurrent first calls create only one holder; the database is
        // built with the context passed in that first call.
        synchronized (TasbihDatabaseHolder.class) {
            if (instance == null) {
                instance = new TasbihDatabaseHolder(context);
            }
            return instance;
        }
    }

    private TasbihDatabaseHolder(Context context) {
        database = Room.databaseBuilder(context, TasbihDatabases.class, "Tasbih").build();
    }
    public TasbihDatabases getDatabase() {
        return database;
    }
}
