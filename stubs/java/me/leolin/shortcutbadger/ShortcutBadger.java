// Stand-in for the ShortcutBadger library: launcher icon badges belong to the device's launcher,
// which is not reachable here, so removing the count does nothing.
package me.leolin.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {

    public static boolean removeCount(Context context) {
        return false;
    }
}
