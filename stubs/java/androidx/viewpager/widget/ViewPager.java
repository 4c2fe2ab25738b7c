// Stand-in for the ViewPager library class: shows the adapter's page at the current item;
// setCurrentItem turns the page and tells the page-change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;
    private Object page;
    private int pagePosition;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pagers.add(this);
        showPage();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showPage();
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Only the current page exists here, while the library also keeps neighbouring pages alive,
     * one on each side by default.
     */
    void showPage() {
        if (page != null) {
            adapter.destroyItem(this, pagePosition, page);
            page = null;
        }
        if (currentItem < adapter.getCount()) {
            page = adapter.instantiateItem(this, currentItem);
            pagePosition = currentItem;
        }
    }
}
