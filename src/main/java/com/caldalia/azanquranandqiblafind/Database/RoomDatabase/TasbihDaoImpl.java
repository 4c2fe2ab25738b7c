package com.caldalia.azanquranandqiblafind.Database.RoomDatabase;

import android.database.Cursor;

import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import b.q.a.f_2;

import com.caldalia.azanquranandqiblafind.Model.Tasbih;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write binds values by position, so the bind order must match the order of ? in each SQL
 * string.
 */
@SuppressWarnings("unchecked")
public final class TasbihDaoImpl implements TasbihDao
{
    private final j __db;

    private final c_2<Tasbih> __insertionAdapterOfTasbih;

    private final b_2<Tasbih> __deletionAdapterOfTasbih;

    private final p __preparedStmtOfUpdateCount;

    private final p __preparedStmtOfUpdateName;

    public TasbihDaoImpl ( j __db ) {
        this.__db = __db;
        this.__insertionAdapterOfTasbih
                = new c_2< Tasbih> ( __db ) {
            @Override
            public String d () {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new autoincrement
                // id. Any other id is inserted as given, and OR ABORT fails the insert if that id
                // already exists.
                return "INSERT OR ABORT INTO `tasbih`"
                        + "(`id`,`tasbih_id`,`tasbih_name`,`todo_createdAt`,`count`)"
                        + " VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g ( f_2 stmt , Tasbih value ) {
                stmt.K ( 1 , value.getId () );
                stmt.K ( 2 , value.getTasbihId () );
                // A null name or date is bound as SQL NULL. Both columns allow it.
                if ( value.getTasbihName () == null ) {
                    stmt.d0 ( 3 );
                }
                else {
                    stmt.r ( 3 , value.getTasbihName () );
                }
                if ( value.getCreatedAt () == null ) {
                    stmt.d0 ( 4 );
                }
                else {
                    stmt.r ( 4 , value.getCreatedAt () );
                }
                stmt.K ( 5 , value.getCount () );
            }
        };
        this.__deletionAdapterOfTasbih
                = new b_2< Tasbih> ( __db ) {
            @Override
            public String d () {
                // Rows are matched on id only. The other fields of the passed Tasbih are ignored.
                return "DELETE FROM `tasbih` WHERE `id` = ?";
            }

            @Override
            public void g ( f_2 stmt , Tasbih value ) {
                stmt.K ( 1 , value.getId () );
            }
        };
        this.__preparedStmtOfUpdateCount
                = new p ( __db ) {
            @Override
            public String d () {
                final String _query = "UPDATE tasbih SET count=? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateName
                = new p ( __db ) {
            @Override
            public String d () {
                final String _query = "UPDATE tasbih SET tasbih_name=? WHERE id = ?";
                return _query;
            }
        };
        new p ( __db ) {
            @Override
            public String d () {
                final String _query = "DELETE FROM tasbih WHERE tasbih_id = ?";
                return _query;
            }
        };
    }

    @Override
    public List< Tasbih> getAll () {
        // Returns every row with no ORDER BY. An empty table gives an empty list.
        final String _sql = "SELECT * FROM tasbih";
        final m _statement = m.k ( _sql , 0 );
        final Cursor _cursor = __db.p ( _statement );
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow ( "id" );
            final int _cursorIndexOfTasbehId
                    = _cursor.getColumnIndexOrThrow ( "tasbih_id" );
            final int _cursorIndexOfTasbehName
                    = _cursor.getColumnIndexOrThrow ( "tasbih_name" );
            final int _cursorIndexOfTodoCreatedAt
                    = _cursor.getColumnIndexOrThrow ( "todo_createdAt" );
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow ( "count" );
            final List< Tasbih > _result = new ArrayList< Tasbih> ( _cursor.getCount () );
            while ( _cursor.moveToNext () ) {
                final Tasbih _item;
                final String _tmpTasbehName;
                _tmpTasbehName = _cursor.getString ( _cursorIndexOfTasbehName );
                final int _tmpCount;
                _tmpCount = _cursor.getInt ( _cursorIndexOfCount );
                // Only name and count go through the constructor. id, tasbih_id and the created
                // date are set afterwards.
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
            _statement.Z ();
        }
    }

    @Override
    public void insert ( Tasbih tasbih ) {
        // Each write runs between c() and g(). r() is reached only after the statement succeeds,
        // and the finally block runs g() on failure too.
        __db.c ();
        try {
            __insertionAdapterOfTasbih.h ( tasbih );
            __db.r ();
        } finally {
            __db.g ();
        }
    }

    @Override
    public void delete ( Tasbih tasbih ) {
        __db.c ();
        try {
            __deletionAdapterOfTasbih.h ( tasbih );
            __db.r ();
        } finally {
            __db.g ();
        }
    }

    @Override
    public void updateCount ( int count , int id ) {
        // The statement comes from a() and is handed back through f() in the finally block, even
        // if the update throws.
        final f_2 _stmt = __preparedStmtOfUpdateCount.a ();
        __db.c ();
        try {
            int _argIndex = 1;
            // Argument 1 is the new count and argument 2 is the row id, matching "count=? WHERE id
            // = ?". For example, updateCount(33, 7) sets row 7's count to 33.
            _stmt.K ( _argIndex , count );
            _argIndex = 2;
            _stmt.K ( _argIndex , id );
            _stmt.u ();
            __db.r ();
        } finally {
            __db.g ();
            __preparedStmtOfUpdateCount.f ( _stmt );
        }
    }

    @Override
    public void updateName ( int id , String name ) {
        final f_2 _stmt = __preparedStmtOfUpdateName.a ();
        __db.c ();
        try {
            int _argIndex = 1;
            // A null name sets tasbih_name to NULL rather than failing.
            if ( name == null ) {
                _stmt.d0 ( _argIndex );
            }
            else {
                _stmt.r ( _argIndex , name );
            }
            _argIndex = 2;
            _stmt.K ( _argIndex , id );
            _stmt.u ();
            __db.r ();
        } finally {
            __db.g ();
            __preparedStmtOfUpdateName.f ( _stmt );
        }
    }
}
