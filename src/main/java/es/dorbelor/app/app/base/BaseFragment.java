package es.dorbelor.app.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: gets the fragment injector once attached and lets the subclass
 * inject itself in setupView, before its view is created.
 */
public abstract class BaseFragment extends Fragment {

    public FragmentComponent fragmentComponent;

    /**
     * Subclasses inject their dependencies here; it runs in onCreate.
     */
    public void setupView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentComponent = new FragmentComponent(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }
}
