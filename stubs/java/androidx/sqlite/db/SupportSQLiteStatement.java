// Stand-in for the SQLite support library's compiled statement (SupportSQLiteStatement): binds and runs an Android SQLiteStatement.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

public class SupportSQLiteStatement {

    private final SQLiteStatement statement;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /** Runs the statement and returns the number of rows it changed. */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
