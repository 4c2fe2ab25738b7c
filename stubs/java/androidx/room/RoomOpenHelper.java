// Stand-in for the persistence library's open-helper callback (RoomOpenHelper): hands table creation and the check on open to the generated delegate.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {

    private final Delegate delegate;

    /** The hashes are not compared: validateMigration(db) checks the real table instead. */
    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        delegate.validateMigration(db);
        delegate.onOpen(db);
    }

    /** The generated part: creates and drops the tables, runs the callbacks, checks the table. */
    public abstract static class Delegate {
        final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        protected abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);

        protected abstract void validateMigration(SupportSQLiteDatabase db);
    }
}
