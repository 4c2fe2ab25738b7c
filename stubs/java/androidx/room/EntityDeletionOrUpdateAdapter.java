// Stand-in for the persistence library's delete/update adapter (EntityDeletionOrUpdateAdapter): binds one row with bind(...), runs createQuery() and returns the rows changed.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T value);

    /** Returns the number of rows changed. */
    public int handle(T value) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, value);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
