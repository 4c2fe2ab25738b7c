// Stand-in for the persistence library's invalidation tracker (InvalidationTracker): nothing in the app observes table changes, so it holds nothing.
package androidx.room;

public class InvalidationTracker {

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
    }
}
