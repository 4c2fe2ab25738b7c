// Stand-in for the persistence library's database configuration (DatabaseConfiguration): what a generated database needs to make its open helper.
package androidx.room;

import android.content.Context;

public class a_2 {

    /** Makes the open helper. */
    public final b.q.a.c_2.Factory a;
    public final Context b;
    /** Database file name. */
    public final String c;

    a_2(b.q.a.c_2.Factory a, Context b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
