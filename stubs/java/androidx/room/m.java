// Stand-in for the persistence library's query holder (RoomSQLiteQuery): the SQL a DAO query runs.
package androidx.room;

public class m {

    final String sql;

    private m(String sql) {
        this.sql = sql;
    }

    /** The app's only query takes no arguments, so argCount is always 0. */
    public static m k(String sql, int argCount) {
        return new m(sql);
    }

    public void Z() {
        // Queries are not pooled, so there is nothing to give back.
    }
}
