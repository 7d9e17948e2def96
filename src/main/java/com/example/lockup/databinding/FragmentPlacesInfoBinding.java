/*
 * Binds a LinearLayout-rooted layout made of four ImageViews, a LinearLayout, five TextViews and a
 * plain View separator. bind looks up these eleven children one at a time under the root and
 * builds the binding only if every lookup succeeds. Otherwise it throws, naming the first absent
 * view. The result holds final references, so it is built once per inflated view and read through
 * its public fields and getRoot.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.staymyway.app.R;

public final class FragmentPlacesInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivPlacesAddress;
    public final ImageView ivPlacesDistance;
    public final ImageView ivPlacesPhone;
    public final ImageView ivPlacesSchedule;
    public final LinearLayout llPlacesOpenMap;
    public final TextView tvPlaceAddress;
    public final TextView tvPlacesDistance;
    public final TextView tvPlacesPhone;
    public final TextView tvPlacesSchedule;
    public final TextView tvPlacesTime;
    /**
     * Held as a plain View, so bind assigns it without a cast, and any view class with that id is
     * accepted.
     */
    public final View vPlacesDistSeparator;

    /**
     * Stores the given references as they are, with no null checks. bind calls it only once every
     * child lookup has returned non-null, so a direct caller must ensure that itself.
     */
    public FragmentPlacesInfoBinding(LinearLayout rootView, ImageView ivPlacesAddress, ImageView ivPlacesDistance, ImageView ivPlacesPhone, ImageView ivPlacesSchedule
            , LinearLayout llPlacesOpenMap, TextView tvPlaceAddress, TextView tvPlacesDistance, TextView tvPlacesPhone, TextView tvPlacesSchedule, TextView tvPlacesTime, View vPlacesDistSeparator) {
        this.rootView = rootView;
        this.ivPlacesAddress = ivPlacesAddress;
        this.ivPlacesDistance = ivPlacesDistance;
        this.ivPlacesPhone = ivPlacesPhone;
        this.ivPlacesSchedule = ivPlacesSchedule;
        this.llPlacesOpenMap = llPlacesOpenMap;
        this.tvPlaceAddress = tvPlaceAddress;
        this.tvPlacesDistance = tvPlacesDistance;
        this.tvPlacesPhone = tvPlacesPhone;
        this.tvPlacesSchedule = tvPlacesSchedule;
        this.tvPlacesTime = tvPlacesTime;
        this.vPlacesDistSeparator = vPlacesDistSeparator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The nesting goes eleven levels deep, one per child: the four icons, the open-map row, then
     * the five TextViews and the separator. Each level writes its id before searching, so falling
     * through to the throw reports the innermost failed lookup. With iv_places_phone missing, for
     * example, two lookups succeed, the third returns null, and the message names iv_places_phone.
     */
    public static FragmentPlacesInfoBinding bind(View rootView) {
        int id = R.id.iv_places_address;
        ImageView ivPlacesAddress = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_places_address);
        if (ivPlacesAddress != null) {
            id = R.id.iv_places_distance;
            ImageView ivPlacesDistance = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_places_distance);
            if (ivPlacesDistance != null) {
                id = R.id.iv_places_phone;
                ImageView ivPlacesPhone = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_places_phone);
                if (ivPlacesPhone != null) {
                    id = R.id.iv_places_schedule;
                    ImageView ivPlacesSchedule = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_places_schedule);
                    if (ivPlacesSchedule != null) {
                        id = R.id.ll_places_open_map;
                        LinearLayout llPlacesOpenMap = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_places_open_map);
                        if (llPlacesOpenMap != null) {
                            id = R.id.tv_place_address;
                            TextView tvPlaceAddress = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_place_address);
                            if (tvPlaceAddress != null) {
                                id = R.id.tv_places_distance;
                                TextView tvPlacesDistance = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_places_distance);
                                if (tvPlacesDistance != null) {
                                    id = R.id.tv_places_phone;
                                    TextView tvPlacesPhone = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_places_phone);
                                    if (tvPlacesPhone != null) {
                                        id = R.id.tv_places_schedule;
                                        TextView tvPlacesSchedule = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_places_schedule);
                                        if (tvPlacesSchedule != null) {
                                            id = R.id.tv_places_time;
                                            TextView tvPlacesTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_places_time);
                                            if (tvPlacesTime != null) {
                                                id = R.id.v_places_dist_separator;
                                                // Unlike the lookups above, this result is not cast,
                                                // so this step can only fail by returning null.
                                                View vPlacesDistSeparator = ViewBindings.findChildViewById(rootView, R.id.v_places_dist_separator);
                                                if (vPlacesDistSeparator != null) {
                                                    // rootView is cast to LinearLayout only here, after
                                                    // all children are found, so a wrong root type shows
                                                    // up as ClassCastException rather than the
                                                    // missing-view message.
                                                    return new FragmentPlacesInfoBinding((LinearLayout) rootView, ivPlacesAddress, ivPlacesDistance, ivPlacesPhone, ivPlacesSchedule
                                                            , llPlacesOpenMap, tvPlaceAddress, tvPlacesDistance, tvPlacesPhone, tvPlacesSchedule, tvPlacesTime, vPlacesDistSeparator);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
