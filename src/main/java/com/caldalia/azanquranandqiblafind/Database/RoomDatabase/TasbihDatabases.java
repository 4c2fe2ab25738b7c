package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import androidx.room.RoomDatabase;

/**
 * Database for tasbih counters, reached through tasbihDao.
 */
public abstract class TasbihDatabases extends RoomDatabase {

    public abstract TasbihDao tasbihDao();
}
