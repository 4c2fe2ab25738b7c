// Stand-in for the ViewPager library class PagerAdapter: supplies the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerAdapter {
    final List<ViewPager> pagers = new ArrayList<>();

    public abstract int getCount();

    /** Adds the page view for position to container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** The data changed: every pager using this adapter shows its page again. */
    public void notifyDataSetChanged() {
        for (ViewPager pager : pagers) {
            pager.showPage();
        }
    }
}
