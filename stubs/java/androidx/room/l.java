// Stand-in for the persistence library's open-helper callback (RoomOpenHelper): hands table creation and the check on open to the generated delegate.
package androidx.room;

public class l extends b.q.a.c_2.Callback {

    private final a_2 delegate;

    /** The hashes are not compared: h(db) checks the real table instead. */
    public l(androidx.room.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(b.q.a.b_2 db) {
        delegate.a(db);
        delegate.c(db);
    }

    @Override
    public void onOpen(b.q.a.b_2 db) {
        delegate.h(db);
        delegate.d(db);
    }

    /** The generated part: a creates the tables, b drops them, c and d run the callbacks, h validates. */
    public abstract static class a_2 {
        final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b.q.a.b_2 db);

        public abstract void b(b.q.a.b_2 db);

        protected abstract void c(b.q.a.b_2 db);

        public abstract void d(b.q.a.b_2 db);

        protected abstract void h(b.q.a.b_2 db);
    }
}
