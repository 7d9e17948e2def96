/*
 * Supplies a ViewPager's pages from a list of BaseTab objects. The count and titles are read from
 * that list, and each page's fragment comes from the tab's createFragment. The list is kept by
 * reference, so later changes to it show up here.
 */
package tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The adapter for managing fragments */
public class FragmentTabAdapter extends FragmentPagerAdapter {
  public final Context context;
  public List<BaseTab> tabs;

  public FragmentTabAdapter(FragmentManager fm, Context context, List<BaseTab> tabs) {
    super(fm);
    this.context = context;
    this.tabs = tabs;
  }

  @Override
  public int getCount() {
    return this.tabs.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return this.tabs.get(position).getTitle();
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // An empty list gives null rather than an exception; TabManager turns that null into a
    // LoadBuildingException.
    if (!this.tabs.isEmpty()) {
      fragment = this.tabs.get(position).createFragment();
    } else return null;

    return fragment;
  }
}
