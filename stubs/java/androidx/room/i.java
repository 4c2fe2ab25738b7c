// Stand-in for the persistence library's entry point (Room): starts building a database.
package androidx.room;

import android.content.Context;

public class i {

    /** Builder for the database class klass, stored in the file name. */
    public static <T extends j> j.Builder<T> a(Context context, Class<T> klass, String name) {
        return new j.Builder<>(context, klass, name);
    }
}
