// Stand-in for the Material library class Snackbar: a bar with a text, shown at the bottom of the
// activity's content.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.R;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup content;
    private final FrameLayout view;
    private final int duration;

    private Snackbar(View anchor, CharSequence text, int duration) {
        content = findContent(anchor);
        this.duration = duration;
        view = new FrameLayout(anchor.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        view.setPadding(32, 24, 32, 24);
        TextView textView = new TextView(anchor.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /** The activity's content view, or else the topmost ViewGroup above the anchor. */
    private static ViewGroup findContent(View anchor) {
        ViewGroup top = null;
        for (View v = anchor; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof ViewGroup) {
                top = (ViewGroup) v;
                if (v.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        return top;
    }

    public View getView() {
        return view;
    }

    public Snackbar setBackgroundTint(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public void show() {
        if (view.getParent() == null) {
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (duration == LENGTH_SHORT) {
            view.postDelayed(this::dismiss, 1500);
        }
    }

    public void dismiss() {
        content.removeView(view);
    }
}
