// Stand-in for the persistence library's query holder (RoomSQLiteQuery): the SQL a DAO query runs.
package androidx.room;

public class RoomSQLiteQuery {

    final String sql;

    private RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    /** The app's only query takes no arguments, so argCount is always 0. */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql);
    }

    public void release() {
        // Queries are not pooled, so there is nothing to give back.
    }
}
