// Stand-in for the AndroidX core library class ContextCompat under its minified name a_2.
package androidx.core.content;

import android.content.Context;

public class a_2 {

    public static int d(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
