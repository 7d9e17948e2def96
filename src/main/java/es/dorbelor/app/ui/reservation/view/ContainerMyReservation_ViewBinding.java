/*
 * Generated ButterKnife binding that lets the base toolbar binding run first, then finds the
 * toolbar, tab layout, pager and three toolbar icons in the activity's layout. Binding fails at
 * once if any view is missing or of the wrong type. Each icon is stored in its field, wired to its
 * click method and also kept as a raw view in this binding.
 */
package es.dorbelor.app.ui.reservation.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.dorbelor.app.app.base.BaseToolbarActivityNew_ViewBinding;
import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;

public class ContainerMyReservation_ViewBinding extends BaseToolbarActivityNew_ViewBinding {
    public ContainerMyReservation target;

    public View supportView;

    public View messagesView;

    public View infoView;

    public ContainerMyReservation_ViewBinding(final ContainerMyReservation target, View source) {
        // The superclass binds BaseToolbarActivityNew's own views before any field of this
        // subclass is set.
        super(target, source);
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
        View view;
        // findRequiredView followed by castView splits lookup from the type check, so one view
        // serves both the field and its click listener.
        view = Utils.findRequiredView(source, R.id.toolbar_support, "field 'toolbarSupport' and method 'support'");
        target.toolbarSupport = Utils.castView(view, R.id.toolbar_support, "field 'toolbarSupport'", AppCompatImageView.class);
        supportView = view;
        // DebouncingOnClickListener drops clicks that arrive before the pending one is handled, so
        // a rapid double tap calls support once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.support();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_messages, "field 'ivToolbarMessages' and method 'messages'");
        target.ivToolbarMessages = Utils.castView(view, R.id.toolbar_messages, "field 'ivToolbarMessages'", AppCompatImageView.class);
        messagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.messages();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_legal_info, "field 'ivToolbarInfo' and method 'goToInfo'");
        target.ivToolbarInfo = Utils.castView(view, R.id.toolbar_legal_info, "field 'ivToolbarInfo'", AppCompatImageView.class);
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToInfo();
            }
        });
    }

}
