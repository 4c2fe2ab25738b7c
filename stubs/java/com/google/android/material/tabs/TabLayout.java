// Stand-in for the Material library class TabLayout: a row with one numbered tab per page of its
// ViewPager; tapping a tab or turning the page selects it and tells the listeners.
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

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    public static class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private Tab selected;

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
            tabs.add(new Tab(position, view));
            strip.addView(view);
        }
        viewPager.addOnPageChangeListener(this::select);
        select(viewPager.getCurrentItem());
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        Tab tab = tabs.get(position);
        if (tab == selected) {
            return;
        }
        selected = tab;
        for (Tab other : tabs) {
            other.view.setAlpha(other == tab ? 1f : 0.4f);
        }
        viewPager.setCurrentItem(position);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }
}
