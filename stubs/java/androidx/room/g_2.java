// Stand-in for the persistence library's invalidation tracker (InvalidationTracker): nothing in the app observes table changes, so it holds nothing.
package androidx.room;

public class g_2 {

    public g_2(j database, String... tableNames) {
    }
}
