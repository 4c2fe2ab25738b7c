// Stand-in for the persistence library's table description (TableInfo): a table's name and columns, read from the file or expected by the code.
package androidx.room.s;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class f_2 {

    private final String name;
    private final Map<String, a_2> columns;

    /** Foreign keys and indices are not compared: the app's table has none. */
    public f_2(String name, Map<String, a_2> columns, Set<?> foreignKeys, Set<?> indices) {
        this.name = name;
        this.columns = columns;
    }

    /** Reads the table's columns as they really are in the file. */
    public static f_2 a(b.q.a.b_2 db, String table) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor cursor = db.query("SELECT * FROM pragma_table_info(?)", table)) {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new a_2(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk"))));
            }
        }
        return new f_2(table, columns, null, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && name.equals(((f_2) o).name) && columns.equals(((f_2) o).columns);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns.values() + "}";
    }

    public static class a_2 {
        private final String name;
        private final String type;
        private final boolean notNull;
        private final int primaryKeyPosition;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            return name.equals(other.name) && type.equals(other.type) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }
}
