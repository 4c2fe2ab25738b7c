// Stand-in for the SQLite support library's compiled statement (SupportSQLiteStatement): binds and runs an Android SQLiteStatement.
package b.q.a;

import android.database.sqlite.SQLiteStatement;

public class f_2 {

    private final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void K(int index, long value) {
        statement.bindLong(index, value);
    }

    public void d0(int index) {
        statement.bindNull(index);
    }

    public void r(int index, String value) {
        statement.bindString(index, value);
    }

    /** Runs the statement and returns the number of rows it changed. */
    public int u() {
        return statement.executeUpdateDelete();
    }
}
