/*
 * Gives the tutorial step fragment a new PermissionRequester built on its context. requireContext
 * throws if the fragment is not attached.
 */
package es.dorbelor.app.ui.tutorial.view;

import app.tutorial.injection.StepsFragmentInjector;
import permission.PermissionRequester;

/**
 * Injects the tutorial step fragment's members.
 */
public final class FragmentTracker {

    private FragmentTracker() {
    }

    public static void track(StepsFragment fragment) {
        StepsFragmentInjector.injectPermissionManager(fragment, new PermissionRequester(fragment.requireContext()));
    }
}
