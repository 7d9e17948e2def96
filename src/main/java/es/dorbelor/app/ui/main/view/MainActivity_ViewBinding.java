/*
 * Connects MainActivity's annotated fields and click handlers to the views under a given source
 * view. Each required view is found by id and cast to the field's type; the quoted description
 * goes into the exception raised when the view is missing or has the wrong type. Clickable views
 * get a DebouncingOnClickListener that forwards to the matching MainActivity method, and each of
 * those views is kept in a field here. The superclass constructor runs first, so the base
 * activity's bindings are set before these.
 */
package es.dorbelor.app.ui.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.astuetz.PagerSlidingTabStrip;
import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.dorbelor.app.app.base.BaseToolbarActivityNew_ViewBinding;
import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;

public class MainActivity_ViewBinding extends BaseToolbarActivityNew_ViewBinding {
    public MainActivity target;
    public View menuView;
    public View messagesView;
    public View supportView;
    public View legalInfoView;
    public View settingsView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.vpMainPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'vpMainPager'", NonSwipeableViewPager.class);
        target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'toolbar'", Toolbar.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        // Fills ivToolbarMenu and sends clicks to menu(). setupToolbar later replaces this
        // listener with onMenuClicked on the same view.
        view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'ivToolbarMenu' and method 'menu'");
        target.ivToolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'ivToolbarMenu'", AppCompatImageView.class);
        this.menuView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                target.menu();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_messages, "field 'ivToolbarMessages' and method 'messages'");
        target.ivToolbarMessages = Utils.castView(view, R.id.toolbar_messages, "field 'ivToolbarMessages'", AppCompatImageView.class);
        this.messagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                target.messages();
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_support, "field 'toolbarSupport' and method 'support'");
        target.toolbarSupport = Utils.castView(view, R.id.toolbar_support, "field 'toolbarSupport'", AppCompatImageView.class);
        this.supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                target.support();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_legal_info, "field 'toolbarLegalInfo' and method 'legalInfo'");
        target.toolbarLegalInfo = Utils.castView(view, R.id.toolbar_legal_info, "field 'toolbarLegalInfo'", AppCompatImageView.class);
        this.legalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                target.legalInfo();
            }
        });
        // The settings view is not stored on MainActivity; it only gets a click listener.
        view = Utils.findRequiredView(source, R.id.toolbar_settings, "method 'settings'");
        this.settingsView = view;
        // Settings icon: this click calls target.settings().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                target.settings();
            }
        });
    }
}
