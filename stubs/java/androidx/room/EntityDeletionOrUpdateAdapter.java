// Stand-in for the persistence library's delete/update adapter (EntityDeletionOrUpdateAdapter): runs like the insertion adapter, handle(...) returns the rows changed.
package androidx.room;

public abstract class EntityDeletionOrUpdateAdapter<T> extends EntityInsertionAdapter<T> {

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public int handle(T value) {
        return run(value);
    }
}
