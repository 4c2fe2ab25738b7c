/*
 * Connects TasbihDatabases to SQLite. The open helper creates the version 1 schema and records an
 * identity hash that later opens compare against. It checks the tasbih table's shape on migration
 * and stores the open database before notifying callbacks. tasbihDao creates one TasbihDaoImpl
 * lazily and returns that same object on every later call.
 */
package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class TasbihDatabases_Impl extends TasbihDatabases
{
    /**
     * volatile lets the unlocked check in tasbihDao see a fully built DAO written by another
     * thread.
     */
    private volatile TasbihDao _tasbihDao;

    @Override
    protected InvalidationTracker createInvalidationTracker () {

        // Only the tasbih table is tracked for change notifications.
        return new InvalidationTracker ( this , "tasbih" );
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper ( DatabaseConfiguration configuration ) {
        final SupportSQLiteOpenHelper _openHelper = configuration.sqliteOpenHelperFactory.create ( SupportSQLiteOpenHelper.Configuration.builder ( configuration.context )
                .name ( configuration.name )
                .callback ( new RoomOpenHelper ( configuration , new RoomOpenHelper.Delegate ( 1 )
                {
                    @Override
                    public void createAllTables ( SupportSQLiteDatabase _db ) {
                        // The insert's nullif(?, 0) relies on AUTOINCREMENT on id to assign new
                        // ids.
                        _db.execSQL ( "CREATE TABLE IF NOT EXISTS `tasbih` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tasbih_id` INTEGER NOT NULL, `tasbih_name` TEXT, `todo_createdAt` TEXT, `count` INTEGER NOT NULL)" );
                        _db.execSQL ( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
                        // This hash is the same first string given to RoomOpenHelper below, which
                        // compares it with the stored row when the database opens to detect a
                        // schema mismatch.
                        _db.execSQL ( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cb4ba26e10298c94d2bdb2afac86e1de\")" );
                    }

                    @Override
                    public void dropAllTables ( SupportSQLiteDatabase _db ) {
                        // Only tasbih is dropped; room_master_table stays.
                        _db.execSQL ( "DROP TABLE IF EXISTS `tasbih`" );
                    }

                    @Override
                    protected void onCreate ( SupportSQLiteDatabase _db ) {
                        if ( TasbihDatabases_Impl.this.mCallbacks != null ) {
                            for ( int _i = 0 , _size = TasbihDatabases_Impl.this.mCallbacks.size (); _i < _size; _i++ ) {
                                TasbihDatabases_Impl.this.mCallbacks.get ( _i ).onCreate ( _db );
                            }
                        }
                    }

                    @Override
                    public void onOpen ( SupportSQLiteDatabase _db ) {
                        // mDatabase is set and the invalidation tracker is initialised before user
                        // callbacks run, so those callbacks see a ready database.
                        TasbihDatabases_Impl.this.mDatabase = _db;
                        TasbihDatabases_Impl.this.internalInitInvalidationTracker (_db);
                        if ( TasbihDatabases_Impl.this.mCallbacks != null ) {
                            for ( int _i = 0 , _size = TasbihDatabases_Impl.this.mCallbacks.size (); _i < _size; _i++ ) {
                                TasbihDatabases_Impl.this.mCallbacks.get ( _i ).onOpen ( _db );
                            }
                        }
                    }

                    @Override
                    protected void validateMigration ( SupportSQLiteDatabase _db ) {
                        // This describes the expected shape of the table. The third argument marks
                        // NOT NULL, true for id, tasbih_id and count. The fourth gives the
                        // column's position in the primary key, 1 for id and 0 for the others.
                        final HashMap< String , TableInfo.Column > _columnsTasbih = new HashMap< String , TableInfo.Column > ( 5 );
                        _columnsTasbih.put ( "id" , new TableInfo.Column ( "id" , "INTEGER" , true , 1 ) );
                        _columnsTasbih.put ( "tasbih_id" , new TableInfo.Column ( "tasbih_id" , "INTEGER" , true , 0 ) );
                        _columnsTasbih.put ( "tasbih_name" , new TableInfo.Column ( "tasbih_name" , "TEXT" , false , 0 ) );
                        _columnsTasbih.put ( "todo_createdAt" , new TableInfo.Column ( "todo_createdAt" , "TEXT" , false , 0 ) );
                        _columnsTasbih.put ( "count" , new TableInfo.Column ( "count" , "INTEGER" , true , 0 ) );
                        final TableInfo _infoTasbih = new TableInfo ( "tasbih" , _columnsTasbih , new HashSet<> ( 0 ) , new HashSet<> ( 0 ) );
                        final TableInfo _existingTasbih = TableInfo.read ( _db , "tasbih" );
                        // Any difference from the live table, such as a missing column or a
                        // changed type, stops the open with IllegalStateException.
                        if ( ! _infoTasbih.equals ( _existingTasbih ) ) {
                            throw new IllegalStateException ( "Migration didn't properly handle tasbih(com.muslimprayertimes.azanquranandqiblafinderapp.Model.TasbihModel).\n"
                                    + " Expected:\n" + _infoTasbih + "\n"
                                    + " Found:\n" + _existingTasbih );
                        }
                    }
                }, "cb4ba26e10298c94d2bdb2afac86e1de", "07e3130857e72f719fabbf396c520a6f" ) )
                .build () );
        return _openHelper;
    }

    @Override
    public TasbihDao tasbihDao () {
        // Double-checked locking: the common path returns without locking, and the second check
        // inside synchronized stops two threads from each building a DAO.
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
