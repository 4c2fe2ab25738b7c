// Stand-in for the SQLite support library's open helper (SupportSQLiteOpenHelper), built on Android's SQLiteOpenHelper.
package b.q.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 extends SQLiteOpenHelper {

    private final Callback callback;

    c_2(b_2 configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.version);
        callback = configuration.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new b.q.a.b_2(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new b.q.a.b_2(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to upgrade.
    }

    /** Makes open helpers from a configuration. */
    public static class Factory {
        public c_2 a(b_2 configuration) {
            return new c_2(configuration);
        }
    }

    /** What to do when the file is created and whenever it is opened. */
    public abstract static class Callback {
        final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(b.q.a.b_2 db);

        public abstract void onOpen(b.q.a.b_2 db);
    }

    /** Configuration: context, file name and callback. */
    public static class b_2 {
        final Context context;
        final String name;
        final Callback callback;

        private b_2(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder a(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder c(String name) {
                this.name = name;
                return this;
            }

            public Builder b(Callback callback) {
                this.callback = callback;
                return this;
            }

            public b_2 a() {
                return new b_2(context, name, callback);
            }
        }
    }
}
