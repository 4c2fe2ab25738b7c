// Stand-in for the Material library class TabLayout (listener c_2, tab g_2 are minified names):
// a row with one numbered tab per page of its ViewPager; tapping a tab or turning the page selects
// it and calls the listeners' b(tab).
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    /** Tab selection listener; b is called when a tab becomes selected. */
    public interface c_2 {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);
    }

    public static class g_2 {
        private final int position;
        private final TextView view;

        g_2(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int g() {
            return position;
        }
    }

    private final LinearLayout strip;
    private final List<g_2> tabs = new ArrayList<>();
    private final List<c_2> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private g_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        for (int position = 0; position < viewPager.getAdapter().getCount(); position++) {
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(position + 1));
            view.setPadding(24, 8, 24, 8);
            int tab = position;
            view.setOnClickListener(v -> select(tab));
            tabs.add(new g_2(position, view));
            strip.addView(view);
        }
        viewPager.addOnPageChangeListener(this::select);
        select(viewPager.getCurrentItem());
    }

    public void c(c_2 listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        g_2 tab = tabs.get(position);
        if (tab == selected) {
            return;
        }
        selected = tab;
        for (g_2 other : tabs) {
            other.view.setAlpha(other == tab ? 1f : 0.4f);
        }
        viewPager.setCurrentItem(position);
        for (c_2 listener : listeners) {
            listener.b(tab);
        }
    }
}
