// Stand-in for the persistence library's shared statement (SharedSQLiteStatement): compiles d() once and lends it out.
package androidx.room;

import b.q.a.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class p {

    private final j database;
    private final AtomicBoolean inUse = new AtomicBoolean();
    private f_2 shared;

    public p(j database) {
        this.database = database;
    }

    protected abstract String d();

    /** The shared statement, or a fresh one while the shared one is lent out. */
    public f_2 a() {
        if (!inUse.compareAndSet(false, true)) {
            return new f_2(database.compile(d()));
        }
        if (shared == null) {
            shared = new f_2(database.compile(d()));
        }
        return shared;
    }

    public void f(f_2 statement) {
        if (statement == shared) {
            inUse.set(false);
        }
    }
}
