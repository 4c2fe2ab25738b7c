// Stand-in for the persistence library's insertion adapter (EntityInsertionAdapter): binds one row with g(...) and runs d().
package androidx.room;

import b.q.a.f_2;

public abstract class c_2<T> extends p {

    public c_2(j database) {
        super(database);
    }

    public abstract void g(f_2 statement, T value);

    /** Returns the number of rows changed. */
    public int h(T value) {
        f_2 statement = a();
        try {
            g(statement, value);
            return statement.u();
        } finally {
            f(statement);
        }
    }
}
