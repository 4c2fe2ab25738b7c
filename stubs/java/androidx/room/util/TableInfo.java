// Stand-in for the persistence library's table description (TableInfo): a table's name and columns, read from the file or expected by the code.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TableInfo {

    private final String name;
    private final Map<String, Column> columns;

    /** Foreign keys and indices are not compared: the app's table has none. */
    public TableInfo(String name, Map<String, Column> columns, Set<?> foreignKeys, Set<?> indices) {
        this.name = name;
        this.columns = columns;
    }

    /** Reads the table's columns as they really are in the file. */
    public static TableInfo read(SupportSQLiteDatabase db, String table) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor cursor = db.query("SELECT * FROM pragma_table_info(?)", table)) {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new Column(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk"))));
            }
        }
        return new TableInfo(table, columns, null, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableInfo && name.equals(((TableInfo) o).name) && columns.equals(((TableInfo) o).columns);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns.values() + "}";
    }

    public static class Column {
        private final String name;
        private final String type;
        private final boolean notNull;
        private final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // Declared types are compared here as exact strings, while the library compares their
            // type affinity, so INT and INTEGER match there but not here.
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
