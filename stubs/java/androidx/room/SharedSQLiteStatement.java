// Stand-in for the persistence library's shared statement (SharedSQLiteStatement): compiles createQuery() once and lends it out.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {

    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean();
    private SupportSQLiteStatement shared;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    /** The shared statement, or a fresh one while the shared one is lent out. */
    public SupportSQLiteStatement acquire() {
        if (!inUse.compareAndSet(false, true)) {
            return new SupportSQLiteStatement(database.compile(createQuery()));
        }
        if (shared == null) {
            shared = new SupportSQLiteStatement(database.compile(createQuery()));
        }
        return shared;
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == shared) {
            inUse.set(false);
        }
    }
}
