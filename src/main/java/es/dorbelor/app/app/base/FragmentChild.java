package es.dorbelor.app.app.base;

/**
 * A screen shown inside a tab container (BaseContainerFragment).
 */
public abstract class FragmentChild extends BaseFragment {
}
