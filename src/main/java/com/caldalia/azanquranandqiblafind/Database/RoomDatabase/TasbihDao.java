/*
 * Operations on stored tasbih counters: read every row, insert one, change a count or a name by
 * id, and delete one.
 */
package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import com.caldalia.azanquranandqiblafind.Model.Tasbih;

import java.util.List;

public interface TasbihDao
{
    List<Tasbih> getAll ();

    void insert ( Tasbih tasbih );

    void updateCount (int count ,int id);

    void updateName (int id , String name);

    void delete ( Tasbih tasbih );
}
