// Stand-in for the persistence library's database base class (RoomDatabase): runs transactions and queries through the open helper its generated subclass makes.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public abstract class j {

    /** The open database, set by the generated subclass when the file opens. */
    protected b.q.a.b_2 a;
    /** Callbacks for create and open; the app registers none. */
    protected List<b_2> g;
    b.q.a.c_2 helper;

    protected abstract g_2 e();

    protected abstract b.q.a.c_2 f(a_2 configuration);

    protected void m(b.q.a.b_2 db) {
        // Nothing observes table changes, so there is nothing to set up.
    }

    public void c() {
        database().beginTransaction();
    }

    public void r() {
        database().setTransactionSuccessful();
    }

    public void g() {
        database().endTransaction();
    }

    public Cursor p(m query) {
        return database().rawQuery(query.sql, null);
    }

    SQLiteStatement compile(String sql) {
        return database().compileStatement(sql);
    }

    /** Opens the file on first use (creating and checking its tables). */
    private SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    public interface b_2 {
        void a(b.q.a.b_2 db);

        void b(b.q.a.b_2 db);
    }

    public static class Builder<T extends j> {
        private final Class<T> klass;
        private final a_2 configuration;

        Builder(Context context, Class<T> klass, String name) {
            this.klass = klass;
            configuration = new a_2(new b.q.a.c_2.Factory(), context, name);
        }

        /** Creates the generated "<class>_Impl" and lets it make its open helper. */
        public T d() {
            try {
                T database = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
                database.helper = database.f(configuration);
                return database;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + klass.getName() + "_Impl", e);
            }
        }
    }
}
