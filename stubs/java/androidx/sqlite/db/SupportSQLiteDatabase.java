// Stand-in for the SQLite support library's database (SupportSQLiteDatabase): runs SQL on Android's SQLiteDatabase.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SupportSQLiteDatabase {

    private final SQLiteDatabase database;

    SupportSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs one SQL statement that returns no rows. */
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor query(String sql, String... args) {
        return database.rawQuery(sql, args);
    }
}
