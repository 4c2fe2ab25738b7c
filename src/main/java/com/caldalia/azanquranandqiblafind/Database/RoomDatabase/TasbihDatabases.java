package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import androidx.room.j;

/**
 * Database for tasbih counters, reached through getTasbihDao.
 */
public abstract class TasbihDatabases extends j {

    public abstract TasbihDao getTasbihDao();
}
