/*
 * Pages a ViewPager over a list of StepsFragment, resuming only the visible page. setSteps swaps
 * in a whole list and notifies the pager, so getCount and getItem then read the new list.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import es.dorbelor.app.ui.tutorial.view.StepsFragment;

/**
 * One page per tutorial step.
 */
public class StepsAdapter extends FragmentPagerAdapter {

    private List<StepsFragment> steps = new ArrayList<>();

    public StepsAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setSteps(List<StepsFragment> steps) {
        // Keeps the caller's list object itself, so later edits to it reach the pager only after
        // another notify.
        this.steps = steps;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return steps.get(position);
    }

    @Override
    public int getCount() {
        return steps.size();
    }
}
