// Stand-in for the SQLite support library's database (SupportSQLiteDatabase): runs SQL on Android's SQLiteDatabase.
package b.q.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class b_2 {

    private final SQLiteDatabase database;

    b_2(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs one SQL statement that returns no rows. */
    public void q(String sql) {
        database.execSQL(sql);
    }

    public Cursor query(String sql, String... args) {
        return database.rawQuery(sql, args);
    }
}
