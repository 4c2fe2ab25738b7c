// Stand-in for the persistence library's database base class (RoomDatabase): runs transactions and queries through the open helper its generated subclass makes.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public abstract class RoomDatabase {

    /** The open database, set by the generated subclass when the file opens. */
    protected SupportSQLiteDatabase mDatabase;
    /** Callbacks for create and open; the app registers none. */
    protected List<Callback> mCallbacks;
    SupportSQLiteOpenHelper helper;

    protected abstract InvalidationTracker createInvalidationTracker();

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Nothing observes table changes, so there is nothing to set up.
    }

    public void beginTransaction() {
        database().beginTransaction();
    }

    public void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    public void endTransaction() {
        database().endTransaction();
    }

    public Cursor query(RoomSQLiteQuery query) {
        return database().rawQuery(query.sql, null);
    }

    SQLiteStatement compile(String sql) {
        return database().compileStatement(sql);
    }

    /** Opens the file on first use (creating and checking its tables). */
    private SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    public interface Callback {
        void onCreate(SupportSQLiteDatabase db);

        void onOpen(SupportSQLiteDatabase db);
    }

    public static class Builder<T extends RoomDatabase> {
        private final Class<T> klass;
        private final DatabaseConfiguration configuration;

        Builder(Context context, Class<T> klass, String name) {
            this.klass = klass;
            configuration = new DatabaseConfiguration(new SupportSQLiteOpenHelper.Factory(), context, name);
        }

        /** Creates the generated "<class>_Impl" and lets it make its open helper. */
        public T build() {
            try {
                T database = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
                database.helper = database.createOpenHelper(configuration);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + klass.getName() + "_Impl", e);
            }
        }
    }
}
