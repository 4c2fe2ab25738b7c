// Stand-in for the Glide image library: with(...).load(drawable id).into(imageView) shows the
// drawable. The same object serves as request manager and request builder.
package com.bumptech.glide;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageView;

public class Glide {
    private int resourceId;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public static Glide with(Fragment fragment) {
        return new Glide();
    }

    public Glide load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** Placeholder: drawables load at once here, so it never shows. */
    public Glide placeholder(int placeholderId) {
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resourceId);
    }
}
