// Stand-in for the persistence library's entry point (Room): starts building a database.
package androidx.room;

import android.content.Context;

public class Room {

    /** Builder for the database class klass, stored in the file name. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
