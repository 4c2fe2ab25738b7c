// Stand-in for the persistence library's insertion adapter (EntityInsertionAdapter): binds one row with bind(...) and runs createQuery().
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {

    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T value);

    public void insert(T value) {
        run(value);
    }

    /** Binds the row, runs the statement and returns the number of rows changed. */
    int run(T value) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, value);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
