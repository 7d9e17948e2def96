package es.dorbelor.app.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.staymyway.app.R;

import es.dorbelor.app.ui.tabs.FragmentTab;

/**
 * A tab that hosts a stack of child screens: it opens on createInitialFragment and lets the
 * children replace themselves.
 */
public abstract class BaseContainerFragment extends FragmentTab {

    public abstract Fragment createInitialFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, createInitialFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The screen currently shown in this container, or null before the first one is added.
     */
    public Fragment getChildFragment() {
        return getChildFragmentManager().findFragmentById(R.id.container);
    }

    public void replaceChildFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears this container's back stack and shows the given screen as its first one.
     */
    public void resetChildFragment(Fragment fragment) {
        getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Goes back one screen inside this container; false when it is already on its first one.
     */
    public boolean popChildBackStack() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {
    }
}
