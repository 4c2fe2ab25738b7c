/*
 * Wires five bottom-bar TextViews to one fragment container. A tap calls selectTab with the tab's
 * position, which restyles every tab and swaps in a fresh fragment for that position. The order of
 * the tabs array and the cases of newTabFragment must agree, because both use the same index.
 * openCalendar lets other code jump to the calendar tab along the same path.
 */
package com.caldalia.azanquranandqiblafind.Activities;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.home.CalendarFragment;
import com.caldalia.azanquranandqiblafind.home.HomeFragment;
import com.caldalia.azanquranandqiblafind.home.MoreFragment;
import com.caldalia.azanquranandqiblafind.home.QuranFragment;
import com.caldalia.azanquranandqiblafind.home.TasbihFragment;

/**
 * The main screen: a bottom bar of five tabs, each showing its fragment in one container.
 */
public class MainActivity extends BaseActivity {
    /**
     * Position of the calendar tab in the tabs array, shared by openCalendar and newTabFragment.
     */
    private static final int CALENDAR_TAB = 2;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_quran),
                findViewById(R.id.tab_calendar), findViewById(R.id.tab_tasbih), findViewById(R.id.tab_more)};
        for (int i = 0; i < tabs.length; i++) {
            // A copy of i fixed for this pass, because the lambda can only capture an effectively
            // final variable.
            int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    /**
     * Called from the home screen's date line.
     */
    public void openCalendar() {
        selectTab(CALENDAR_TAB);
    }

    /**
     * Each call builds a new fragment and replaces the old one, so a tab's fragment state is lost
     * when switching away and back.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == index;
            tabs[i].setSelected(selected);
            tabs[i].setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // The selected tab turns bold and dark green, rgb(4, 99, 29); all the others turn
            // normal and dark gray.
            tabs[i].setTextColor(selected ? Color.rgb(4, 99, 29) : Color.DKGRAY);
        }
        getFragmentManager().beginTransaction().replace(R.id.container, newTabFragment(index)).commit();
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new QuranFragment();
            case CALENDAR_TAB:
                return new CalendarFragment();
            case 3:
                return new TasbihFragment();
            case 4:
                return new MoreFragment();
            // Index 0, and any number outside 1 to 4, shows the home fragment.
            default:
                // Without arguments the home screen shows today.
                return new HomeFragment();
        }
    }
}
