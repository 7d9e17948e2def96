/*
 * Binds TutorialActivity's pager, root layout, and Next and Skip text views from a root view, and
 * routes clicks on Next and Skip to nextStepClick and skipWizard. The clickable views are kept in
 * viewNext and viewSkip so that unbind can remove their listeners; unbind also nulls every bound
 * field on the activity.
 */
package es.dorbelor.app.ui.tutorial.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.viewPager.ViewPagerCustom;

public class TutorialActivity_ViewBinding implements Unbinder {
  public TutorialActivity target;

  public View viewSkip;

  public View viewNext;

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.tutorialViewPager = Utils.findRequiredViewAsType(source, R.id.tutorialViewPager, "field 'tutorialViewPager'", ViewPagerCustom.class);
    target.rlPrinciapl = Utils.findRequiredViewAsType(source, R.id.rl_principal, "field 'rlPrinciapl'", ConstraintLayout.class);
    // One view serves as both field and click target, so it is found once and then cast to
    // TextView; castView throws if the view's type does not match.
    view = Utils.findRequiredView(source, R.id.tv_next_steps, "field 'tvNext' and method 'nextStepClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next_steps, "field 'tvNext'", TextView.class);
    viewNext = view;
    // The debouncing listener runs nextStepClick once for clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStepClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_wizard, "field 'tvSkip' and method 'skipWizard'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip_wizard, "field 'tvSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipWizard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialViewPager = null;
    target.rlPrinciapl = null;
    target.tvNext = null;
    target.tvSkip = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
