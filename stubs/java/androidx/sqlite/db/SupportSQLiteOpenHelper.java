// Stand-in for the SQLite support library's open helper (SupportSQLiteOpenHelper), built on Android's SQLiteOpenHelper.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * In the library SupportSQLiteOpenHelper and its Factory are interfaces; here the helper is a
 * concrete SQLiteOpenHelper.
 */
public class SupportSQLiteOpenHelper extends SQLiteOpenHelper {

    private final Callback callback;

    SupportSQLiteOpenHelper(Configuration configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.version);
        callback = configuration.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new SupportSQLiteDatabase(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new SupportSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to upgrade.
    }

    /** Makes open helpers from a configuration. */
    public static class Factory {
        public SupportSQLiteOpenHelper create(Configuration configuration) {
            return new SupportSQLiteOpenHelper(configuration);
        }
    }

    /** What to do when the file is created and whenever it is opened. */
    public abstract static class Callback {
        final int version;

        protected Callback(int version) {
            this.version = version;
        }

        /**
         * This Callback has no onUpgrade, whereas in the library onUpgrade is abstract and must be
         * given by each callback.
         */
        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    /** Configuration: context, file name and callback. */
    public static class Configuration {
        final Context context;
        final String name;
        final Callback callback;

        private Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            public Configuration build() {
                return new Configuration(context, name, callback);
            }
        }
    }
}
