// Stand-in for the AndroidX browser library class CustomTabsIntent under its minified name c_2
// (field a is the intent, a(Context, Uri) launches), with its builder a_2; built on the
// CustomTabsIntent stand-in.
package b.c.b;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class c_2 extends CustomTabsIntent {
    public final Intent a;

    c_2(Intent intent) {
        super(intent);
        a = intent;
    }

    public void a(Context context, Uri url) {
        launchUrl(context, url);
    }

    public static class a_2 extends CustomTabsIntent.Builder {

        /** Action button. */
        public a_2 c(Bitmap icon, String description, PendingIntent pendingIntent, boolean tint) {
            setActionButton(icon, description, pendingIntent, tint);
            return this;
        }

        @Override
        public c_2 b() {
            return new c_2(new Intent(intent));
        }
    }
}
