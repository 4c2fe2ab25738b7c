package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import androidx.room.j;

/**
 * Database for tasbih counters, reached through tasbihDao.
 */
public abstract class TasbihDatabases extends j {

    public abstract TasbihDao tasbihDao();
}
