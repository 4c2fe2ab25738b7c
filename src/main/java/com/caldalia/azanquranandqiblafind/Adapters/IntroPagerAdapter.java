/*
 * Feeds a ViewPager from a list of TutorialPage items. instantiateItem inflates intro_page for a
 * position, fills it and adds it to the container, and destroyItem removes it again. The inflated
 * view itself is the key object, which is why isViewFromObject compares by identity.
 */
package com.caldalia.azanquranandqiblafind.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.caldalia.azanquranandqiblafind.Model.TutorialPage;
import com.caldalia.azanquranandqiblafind.R;

import java.util.ArrayList;

/**
 * One tutorial page per item: its image, title and description.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<TutorialPage> pages;

    public IntroPagerAdapter(Context context, ArrayList<TutorialPage> pages) {
        this.context = context;
        // The list is kept as passed; getCount reads its size each time it is asked.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.intro_page, container, false);
        TutorialPage page = pages.get(position);
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(page.getImage());
        ((TextView) view.findViewById(R.id.intro_title)).setText(page.getTitle());
        ((TextView) view.findViewById(R.id.intro_description)).setText(page.getDescription());
        // The pager expects instantiateItem to attach the view itself; inflating with attachToRoot
        // false and adding here attaches it exactly once.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
