// Stand-in for the ShortcutBadger library (minified name c_2): launcher icon badges belong to the
// device's launcher, which is not reachable here, so removing the count does nothing.
package f.a.a;

import android.content.Context;

public class c_2 {

    public static void d(Context context) {
    }
}
