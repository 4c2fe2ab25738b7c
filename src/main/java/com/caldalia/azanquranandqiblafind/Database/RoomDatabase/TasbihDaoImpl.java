/*
 * Implements TasbihDao with SQL on the tasbih table of the RoomDatabase passed in. Insert and
 * delete use entity adapters that bind a Tasbih's fields to fixed statements. The two updates use
 * shared prepared statements that each call acquires and then releases. getAll maps every cursor
 * row back into a Tasbih. Each write runs in its own transaction, so a failed statement leaves no
 * partial change.
 */
package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldalia.azanquranandqiblafind.Model.Tasbih;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TasbihDaoImpl implements TasbihDao
{
    /**
     * Every query and transaction in this class runs against this database; the constructor binds
     * the adapters and statements below to it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Tasbih> __insertionAdapterOfTasbih;

    private final EntityDeletionOrUpdateAdapter<Tasbih> __deletionAdapterOfTasbih;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCount;

    private final SharedSQLiteStatement __preparedStmtOfUpdateName;

    public TasbihDaoImpl ( RoomDatabase __db ) {
        this.__db = __db;
        this.__insertionAdapterOfTasbih
                = new EntityInsertionAdapter< Tasbih> ( __db ) {
            @Override
            public String createQuery () {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next autoincrement
                // id. A Tasbih with id 0 gets a fresh row id. One with id 5 is stored as 5, and if
                // row 5 already exists, OR ABORT fails the statement.
                return "INSERT OR ABORT INTO `tasbih`"
                        + "(`id`,`tasbih_id`,`tasbih_name`,`todo_createdAt`,`count`)"
                        + " VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind ( SupportSQLiteStatement stmt , Tasbih value ) {
                // Indexes 1 to 5 follow the column order in the INSERT text above.
                stmt.bindLong ( 1 , value.getId () );
                stmt.bindLong ( 2 , value.getTasbihId () );
                // The name and creation text columns are nullable TEXT, so a null value is bound
                // as SQL NULL.
                if ( value.getTasbihName () == null ) {
                    stmt.bindNull ( 3 );
                }
                else {
                    stmt.bindString ( 3 , value.getTasbihName () );
                }
                if ( value.getCreatedAt () == null ) {
                    stmt.bindNull ( 4 );
                }
                else {
                    stmt.bindString ( 4 , value.getCreatedAt () );
                }
                stmt.bindLong ( 5 , value.getCount () );
            }
        };
        this.__deletionAdapterOfTasbih
                = new EntityDeletionOrUpdateAdapter< Tasbih> ( __db ) {
            @Override
            public String createQuery () {
                return "DELETE FROM `tasbih` WHERE `id` = ?";
            }

            @Override
            public void bind ( SupportSQLiteStatement stmt , Tasbih value ) {
                // Rows are matched by id alone and the other fields of the passed Tasbih are
                // ignored. An id with no row deletes nothing and raises no error.
                stmt.bindLong ( 1 , value.getId () );
            }
        };
        this.__preparedStmtOfUpdateCount
                = new SharedSQLiteStatement ( __db ) {
            @Override
            public String createQuery () {
                final String _query = "UPDATE tasbih SET count=? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateName
                = new SharedSQLiteStatement ( __db ) {
            @Override
            public String createQuery () {
                final String _query = "UPDATE tasbih SET tasbih_name=? WHERE id = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement ( __db ) {
            @Override
            public String createQuery () {
                final String _query = "DELETE FROM tasbih WHERE tasbih_id = ?";
                return _query;
            }
        };
    }

    @Override
    public List< Tasbih> getAll () {
        final String _sql = "SELECT * FROM tasbih";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql , 0 );
        final Cursor _cursor = __db.query ( _statement );
        try {
            // Column positions are looked up by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow ( "id" );
            final int _cursorIndexOfTasbehId
                    = _cursor.getColumnIndexOrThrow ( "tasbih_id" );
            final int _cursorIndexOfTasbehName
                    = _cursor.getColumnIndexOrThrow ( "tasbih_name" );
            final int _cursorIndexOfTodoCreatedAt
                    = _cursor.getColumnIndexOrThrow ( "todo_createdAt" );
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow ( "count" );
            // Sized to the row count, so the list does not grow while it fills.
            final List< Tasbih > _result = new ArrayList< Tasbih> ( _cursor.getCount () );
            while ( _cursor.moveToNext () ) {
                final Tasbih _item;
                final String _tmpTasbehName;
                // Name and count go to the constructor and the other fields are set afterwards;
                // getString yields null for a NULL name or creation text.
                _tmpTasbehName = _cursor.getString ( _cursorIndexOfTasbehName );
                final int _tmpCount;
                _tmpCount = _cursor.getInt ( _cursorIndexOfCount );
                _item = new Tasbih ( _tmpTasbehName , _tmpCount );
                final int _tmpId;
                _tmpId = _cursor.getInt ( _cursorIndexOfId );
                _item.setId ( _tmpId );
                final int _tmpTasbehId;
                _tmpTasbehId = _cursor.getInt ( _cursorIndexOfTasbehId );
                _item.setTasbihId ( _tmpTasbehId );
                final String _tmpTodoCreatedAt;
                _tmpTodoCreatedAt = _cursor.getString ( _cursorIndexOfTodoCreatedAt );
                _item.setCreatedAt ( _tmpTodoCreatedAt );
                _result.add ( _item );
            }
            return _result;
        } finally {
            _cursor.close ();
            _statement.release ();
        }
    }

    @Override
    public void insert ( Tasbih tasbih ) {
        // Each write runs inside a transaction. setTransactionSuccessful() is reached only after the
        // statement succeeds, and the finally block ends the transaction on failure too.
        __db.beginTransaction ();
        try {
            __insertionAdapterOfTasbih.insert ( tasbih );
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public void delete ( Tasbih tasbih ) {
        __db.beginTransaction ();
        try {
            __deletionAdapterOfTasbih.handle ( tasbih );
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public void updateCount ( int count , int id ) {
        // The statement comes from acquire() and is handed back through release() in the finally
        // block, even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire ();
        __db.beginTransaction ();
        try {
            // The placeholders take count first and then id, while updateName takes id first as
            // its parameter. The binding order, not the parameter order, must match the SQL.
            int _argIndex = 1;
            _stmt.bindLong ( _argIndex , count );
            _argIndex = 2;
            _stmt.bindLong ( _argIndex , id );
            // The number of changed rows is discarded, so an id with no row leaves the table
            // unchanged and reports nothing.
            _stmt.executeUpdateDelete ();
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
            __preparedStmtOfUpdateCount.release ( _stmt );
        }
    }

    @Override
    public void updateName ( int id , String name ) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire ();
        __db.beginTransaction ();
        try {
            int _argIndex = 1;
            // A null name is stored as NULL, which the nullable tasbih_name column allows.
            if ( name == null ) {
                _stmt.bindNull ( _argIndex );
            }
            else {
                _stmt.bindString ( _argIndex , name );
            }
            _argIndex = 2;
            _stmt.bindLong ( _argIndex , id );
            _stmt.executeUpdateDelete ();
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
            __preparedStmtOfUpdateName.release ( _stmt );
        }
    }
}
