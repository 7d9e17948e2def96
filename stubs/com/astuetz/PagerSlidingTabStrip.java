// Stand-in for com.astuetz:pagerslidingtabstrip (the served 1.0.1 extends the unserved support-v4
// ViewPager and lacks CustomTabProvider and setOnTabSelectedListener): a strip with one tab per page
// of an androidx ViewPager, built on material's TabLayout. A tab selects its page, paging selects the
// tab, and a CustomTabProvider adapter supplies each tab's view and is told of selection changes.
package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class PagerSlidingTabStrip extends TabLayout {

    /** An adapter that draws its own tab views. */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void tabSelected(View tab);

        void tabUnselected(View tab);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private ViewPager pager;
    private OnTabSelectedListener listener;
    private boolean allCaps = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (pager != null && pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
                if (provider() != null && tab.getCustomView() != null) {
                    provider().tabSelected(tab.getCustomView());
                }
                if (listener != null) {
                    listener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (provider() != null && tab.getCustomView() != null) {
                    provider().tabUnselected(tab.getCustomView());
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    private CustomTabProvider provider() {
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        return adapter instanceof CustomTabProvider ? (CustomTabProvider) adapter : null;
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != pager) {
            this.pager = pager;
            pager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        }
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter and selects the pager's current page. */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        int titleId = getResources().getIdentifier("psts_tab_title", "id", getContext().getPackageName());
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = newTab();
            if (provider() != null) {
                View view = provider().getCustomTabView(this, i);
                TextView title = titleId != 0 ? view.findViewById(titleId) : null;
                if (title != null) {
                    title.setText(adapter.getPageTitle(i));
                    title.setAllCaps(allCaps);
                }
                tab.setCustomView(view);
            } else {
                tab.setText(adapter.getPageTitle(i));
            }
            addTab(tab, false);
        }
        // Selected once every tab has its view, as the adapter's tabSelected colours them all.
        selectTab(getTabAt(pager.getCurrentItem()));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        setTabMode(shouldExpand ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(shouldExpand ? GRAVITY_FILL : GRAVITY_CENTER);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        setSelectedTabIndicatorColor(color);
    }
}
