// Stand-in for the AndroidX browser library class CustomTabsIntent: an ACTION_VIEW intent carrying
// the builder's settings as extras; launching sets the URL and starts it.
package androidx.browser.customtabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class CustomTabsIntent {
    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setToolbarColor(int color) {
            intent.putExtra("toolbar_color", color);
            return this;
        }

        public Builder addDefaultShareMenuItem() {
            intent.putExtra("share_item", true);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra("show_title", showTitle);
            return this;
        }

        /**
         * This stub ignores icon and tint; the library stores both with the description and
         * PendingIntent under its own extra keys.
         */
        public Builder setActionButton(Bitmap icon, String description, PendingIntent pendingIntent, boolean tint) {
            intent.putExtra("action_description", description);
            intent.putExtra("action_intent", pendingIntent);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(new Intent(intent));
        }
    }
}
