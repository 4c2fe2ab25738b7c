package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import androidx.room.g_2;
import androidx.room.j;
import androidx.room.l;
import androidx.room.s.f_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database implementation holding the single tasbih table.
 */
public final class TasbihDatabases_Impl extends TasbihDatabases
{
    private volatile TasbihDao _tasbihDao;

    @Override
    protected g_2 e () {

        return new g_2 ( this , "tasbih" );
    }

    @Override
    protected b.q.a.c_2 f ( androidx.room.a_2 configuration ) {
        final b.q.a.c_2 _openHelper = configuration.a.a ( b.q.a.c_2.b_2.a ( configuration.b )
                .c ( configuration.c )
                .b ( new l ( configuration , new l.a_2 ( 1 )
                {
                    @Override
                    public void a ( b.q.a.b_2 _db ) {
                        _db.q ( "CREATE TABLE IF NOT EXISTS `tasbih` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tasbih_id` INTEGER NOT NULL, `tasbih_name` TEXT, `todo_createdAt` TEXT, `count` INTEGER NOT NULL)" );
                        _db.q ( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
                        // This string must stay identical to the one passed as an argument at the
                        // end of the builder below.
                        _db.q ( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cb4ba26e10298c94d2bdb2afac86e1de\")" );
                    }

                    @Override
                    public void b ( b.q.a.b_2 _db ) {
                        // Drops the table together with all stored counters.
                        _db.q ( "DROP TABLE IF EXISTS `tasbih`" );
                    }

                    @Override
                    protected void c ( b.q.a.b_2 _db ) {
                        if ( TasbihDatabases_Impl.this.g != null ) {
                            for ( int _i = 0 , _size = TasbihDatabases_Impl.this.g.size (); _i < _size; _i++ ) {
                                ( ( j.b_2 ) TasbihDatabases_Impl.this.g.get ( _i ) ).a ( _db );
                            }
                        }
                    }

                    @Override
                    public void d ( b.q.a.b_2 _db ) {
                        TasbihDatabases_Impl.this.a = _db;
                        TasbihDatabases_Impl.this.m (_db);
                        if ( TasbihDatabases_Impl.this.g != null ) {
                            for ( int _i = 0 , _size = TasbihDatabases_Impl.this.g.size (); _i < _size; _i++ ) {
                                ( ( j.b_2 ) TasbihDatabases_Impl.this.g.get ( _i ) ).b ( _db );
                            }
                        }
                    }

                    @Override
                    protected void h ( b.q.a.b_2 _db ) {
                        // This is the expected table shape. The boolean follows the NOT NULL flags
                        // above: true for id, tasbih_id and count, false for the two TEXT columns.
                        // The number is the primary-key position: 1 for id, 0 for the rest.
                        final HashMap< String , f_2.a_2 > _columnsTasbih = new HashMap< String , f_2.a_2 > ( 5 );
                        _columnsTasbih.put ( "id" , new f_2.a_2 ( "id" , "INTEGER" , true , 1 ) );
                        _columnsTasbih.put ( "tasbih_id" , new f_2.a_2 ( "tasbih_id" , "INTEGER" , true , 0 ) );
                        _columnsTasbih.put ( "tasbih_name" , new f_2.a_2 ( "tasbih_name" , "TEXT" , false , 0 ) );
                        _columnsTasbih.put ( "todo_createdAt" , new f_2.a_2 ( "todo_createdAt" , "TEXT" , false , 0 ) );
                        _columnsTasbih.put ( "count" , new f_2.a_2 ( "count" , "INTEGER" , true , 0 ) );
                        final f_2 _infoTasbih = new f_2 ( "tasbih" , _columnsTasbih , new HashSet<> ( 0 ) , new HashSet<> ( 0 ) );
                        final f_2 _existingTasbih = f_2.a ( _db , "tasbih" );
                        // If any column of the table in the file differs from this description,
                        // opening aborts. The message shows both the expected and the found
                        // layouts.
                        if ( ! _infoTasbih.equals ( _existingTasbih ) ) {
                            throw new IllegalStateException ( "Migration didn't properly handle tasbih(com.muslimprayertimes.azanquranandqiblafinderapp.Model.TasbihModel).\n"
                                    + " Expected:\n" + _infoTasbih + "\n"
                                    + " Found:\n" + _existingTasbih );
                        }
                    }
                }, "cb4ba26e10298c94d2bdb2afac86e1de", "07e3130857e72f719fabbf396c520a6f" ) )
                .a () );
        return _openHelper;
    }

    @Override
    public TasbihDao tasbihDao () {
        // Double-checked lazy creation. The volatile field lets the unlocked read see a fully
        // built DAO, and the lock ensures only one TasbihDaoImpl is created.
        if ( _tasbihDao != null ) {
            return _tasbihDao;
        }
        else {
            synchronized ( this ) {
                if ( _tasbihDao == null ) {
                    _tasbihDao = new TasbihDaoImpl ( this );
                }
                return _tasbihDao;
            }
        }
    }
}
