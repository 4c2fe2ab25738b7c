// Stand-in for the persistence library's delete/update adapter (EntityDeletionOrUpdateAdapter): runs like the insertion adapter, h(...) returns the rows changed.
package androidx.room;

public abstract class b_2<T> extends c_2<T> {

    public b_2(j database) {
        super(database);
    }
}
