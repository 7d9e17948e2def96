/*
 * Wires the views of a FragmentLlaves layout into that fragment's fields and click handlers, and
 * later undoes that wiring. The constructor looks up each view by resource id inside the given
 * source view, checks it against the field's type and assigns it to the target. For the four
 * toolbar views it also installs a debouncing click listener that calls a method on the target.
 * unbind may be called at most once after construction; it nulls every target field the
 * constructor set and detaches the listeners.
 */
package es.dorbelor.app.ui.keys.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.staymyway.app.R;

public class FragmentLlaves_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the bindings as already released.
     */
    public FragmentLlaves target;
    /**
     * The four clickable toolbar views are kept here, and not only on the target, so that unbind
     * can remove their listeners; viewToolbarMenu has no matching field on the target.
     */
    public View viewToolbarMessages;
    public View viewToolbarInfo;
    public View viewToolbarSupport;
    public View viewToolbarMenu;

    /**
     * target is final because the anonymous listeners below capture it. Each required lookup
     * throws, with the quoted description in its message, if the id is missing from source or the
     * view has another class, so the layout must contain every one of these ids.
     */
    public FragmentLlaves_ViewBinding(final FragmentLlaves target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View, so the same reference can serve as the typed
        // field (through castView) and as the click target.
        view = Utils.findRequiredView(source, R.id.toolbar_messages, "field 'ivToolbarMessages' and method 'messages'");
        target.ivToolbarMessages = Utils.castView(view, R.id.toolbar_messages, "field 'ivToolbarMessages'", AppCompatImageView.class);
        viewToolbarMessages = view;
        // Calls target.messages() on a tap, and ignores taps that repeat before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.messages();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_info, "field 'ivToolbarInfo' and method 'legalInfo'");
        target.ivToolbarInfo = Utils.castView(view, R.id.toolbar_info, "field 'ivToolbarInfo'", AppCompatImageView.class);
        viewToolbarInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.legalInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_support, "field 'toolbarSupport' and method 'support'");
        target.toolbarSupport = Utils.castView(view, R.id.toolbar_support, "field 'toolbarSupport'", AppCompatImageView.class);
        viewToolbarSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.support();
            }
        });
        // The remaining views are display-only: each is looked up and type-checked in one step and
        // gets no listener.
        target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", AppCompatImageView.class);
        target.rvDoorsCode = Utils.findRequiredViewAsType(source, R.id.rv_doors_code, "field 'rvDoorsCode'", ViewPager.class);
        target.tvDateCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_date_check_in, "field 'tvDateCheckIn'", TextView.class);
        target.tvHourCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_hour_check_in, "field 'tvHourCheckIn'", TextView.class);
        target.tvDateCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_date_check_out, "field 'tvDateCheckOut'", TextView.class);
        target.tvHourCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_hour_check_out, "field 'tvHourCheckOut'", TextView.class);
        target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", AppCompatImageView.class);
        target.tvOpenGoogleMaps = Utils.findRequiredViewAsType(source, R.id.tv_open_google_maps, "field 'tvOpenGoogleMaps'", TextView.class);
        target.tvNameRoom = Utils.findRequiredViewAsType(source, R.id.tv_name_room, "field 'tvNameRoom'", TextView.class);
        target.tvNameBuilding = Utils.findRequiredViewAsType(source, R.id.tv_name_building, "field 'tvNameBuilding'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvPhone'", TextView.class);
        target.rvFacilities = Utils.findRequiredViewAsType(source, R.id.rv_facilities, "field 'rvFacilities'", RecyclerView.class);
        target.llFacilities = Utils.findRequiredViewAsType(source, R.id.ll_facilities, "field 'llFacilities'", LinearLayout.class);
        target.llAccesDoorsCode = Utils.findRequiredViewAsType(source, R.id.ll_acces_doors_code, "field 'llAccesDoorsCode'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.tvDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_description_1, "field 'tvDescription1'", TextView.class);
        target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_description_2, "field 'tvDescription2'", TextView.class);
        target.llInfoBuilding = Utils.findRequiredViewAsType(source, R.id.ll_info_building, "field 'llInfoBuilding'", LinearLayout.class);
        target.tvMsgAccess = Utils.findRequiredViewAsType(source, R.id.tv_msg_access, "field 'tvMsgAccess'", TextView.class);
        // The menu view is bound only for its click, so it is stored only in viewToolbarMenu and
        // has no target field for unbind to null.
        view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'menu'");
        viewToolbarMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentLlaves target = this.target;
        // Guards against a second unbind: target is nulled on the next line, so any later call
        // throws here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the fragment from holding on to a view hierarchy that
        // is being torn down.
        target.ivToolbarMessages = null;
        target.ivToolbarInfo = null;
        target.toolbarSupport = null;
        target.topImage = null;
        target.rvDoorsCode = null;
        target.tvDateCheckIn = null;
        target.tvHourCheckIn = null;
        target.tvDateCheckOut = null;
        target.tvHourCheckOut = null;
        target.ivMap = null;
        target.tvOpenGoogleMaps = null;
        target.tvNameRoom = null;
        target.tvNameBuilding = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.rvFacilities = null;
        target.llFacilities = null;
        target.llAccesDoorsCode = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvDescription1 = null;
        target.tvDescription2 = null;
        target.llInfoBuilding = null;
        target.tvMsgAccess = null;

        // Each anonymous listener holds the target fragment, so leaving the listeners set would
        // keep the fragment reachable from these views.
        viewToolbarMessages.setOnClickListener(null);
        viewToolbarMessages = null;
        viewToolbarInfo.setOnClickListener(null);
        viewToolbarInfo = null;
        viewToolbarSupport.setOnClickListener(null);
        viewToolbarSupport = null;
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
    }
}
