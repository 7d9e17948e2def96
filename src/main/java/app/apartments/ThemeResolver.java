/*
 * Picks resource ids and a few strings for the UI according to the apartments flag, which
 * ApartmentsChecker reads through SharedPreferencesManager. Getters that depend on the flag choose
 * between an apts_ prefixed resource and its plain counterpart on each call, so a change to the
 * stored flag shows up the next time a getter runs. Other getters return one fixed id and ignore
 * the context. styleToolbarIcon is the one method that changes a view: it sets the toolbar icon's
 * image and equal left and right margins.
 */
package app.apartments;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.staymyway.app.R;

public class ThemeResolver {

    public static int getBackgroundColor(Context context){
        return isApartmentsEnabled(context) ? R.color.apts_background_app : R.color.background_app;
    }

    public static int getToolbarIconRes(Context context){
        return R.drawable.ic_tab_checkin_hotel;
    }

    public static String getHotelsTag(){
        return "HOTELS";
    }

    public static int getCheckInErrorColor(Context context){
        return R.color.button_list_item_checkin_error;
    }

    public static int getTextColor(Context context){
        return isApartmentsEnabled(context) ? R.color.apts_text_hard_dark : R.color.text_hard_dark;
    }

    public static int getHousingLabel(Context context){
        return isApartmentsEnabled(context) ? R.string.apts_vivienda : R.string.vivienda;
    }

    public static int getDefaultIconRes(Context context){
        return R.drawable.lock;
    }

    public static int getIconForState(Context context, boolean actived){
        return actived ? R.drawable.punt_on_hotel : R.drawable.punt_cock_hotel;
    }

    public static int getHomeLayout(Context context){
        return isApartmentsEnabled(context) ? R.layout.apts_fragment_inicio : R.layout.fragment_inicio;
    }

    public static int getDateTextColor(Context context){
        return R.color.text_date_omni;
    }

    public static int getNavIconRes(Context context){
        return isApartmentsEnabled(context) ? R.drawable.ic_menu : R.drawable.ic_nav_hotel;
    }

    public static int getSelectedTabColor(Context context){
        return R.color.tab_selected;
    }

    public static int getUnselectedTabColor(Context context){
        return R.color.tab_unselected;
    }

    public static int getHotelTabTitleRes(Context context){
        return isApartmentsEnabled(context) ? R.string.apts_tab_inicio_hotel : R.string.tab_inicio_hotel;
    }

    /**
     * Makes the same choice as getHotelTabTitleRes, but resolves the string through the context's
     * resources, so the caller gets text rather than an id.
     */
    public static String getHotelTabTitle(Context context){
        return isApartmentsEnabled(context) ?
                context.getResources().getString(R.string.apts_tab_inicio_hotel) :
                context.getResources().getString(R.string.tab_inicio_hotel);
    }

    public static int getMenuIconMarginRight(Context context){
        return R.dimen.toolbar_icon_menu_margin_right_hotel;
    }

    public static int getToolbarBackPadding(Context context){
        return R.dimen.toolbar_back_padding;
    }

    public static int getToolbarMenuWidth(Context context){
        return R.dimen.toolbar_menu_widht;
    }

    public static int getBackAroundColor(Context context){
        return R.color.back_around;
    }

    /**
     * In apartments mode the icon shows the barra drawable loaded by Glide, with zero side
     * margins; otherwise its image is cleared, its background turned white and its left and right
     * margins set to toolbar_icon_menu_margin_left.
     */
    public static void styleToolbarIcon(Context context, ImageView ivToolbarIcon){
        int dimenIntId;

        if(isApartmentsEnabled(context)){
            com.bumptech.glide.Glide.with(context)
                    .load(R.drawable.barra)
                    .into(ivToolbarIcon);
            dimenIntId = 0;
        }
        else{
            ivToolbarIcon.setImageResource(0);
            ivToolbarIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
            // getDimension returns pixels as a float; the cast drops the fraction, so 12.75 px
            // becomes 12.
            dimenIntId = (int) context.getResources().getDimension(R.dimen.toolbar_icon_menu_margin_left);
        }
        // Margins are applied only when the icon has RelativeLayout or LinearLayout params; with
        // any other params type the margins stay as they were.
        if (ivToolbarIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivToolbarIcon.getLayoutParams();
            params.setMargins(dimenIntId, 0, dimenIntId, 0);
            ivToolbarIcon.setLayoutParams(params);
        }

        if (ivToolbarIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivToolbarIcon.getLayoutParams();
            params.setMargins(dimenIntId, 0, dimenIntId, 0);
            ivToolbarIcon.setLayoutParams(params);
        }
    }

    public static boolean isApartmentsEnabled(Context context){
        return ApartmentsChecker.isApartments2(context);
    }

    /**
     * Null and the empty string count as apartments, as does the exact value "apartments"; the
     * comparison is case-sensitive, so "Apartments" returns false.
     */
    public static boolean isApartmentsType(String currentType){
        return currentType == null || currentType.isEmpty() || currentType.equals("apartments");
    }

    public static int getLeisureItemsRes(Context context) {
        return isApartmentsEnabled(context) ? R.array.apts_leisure_items : R.array.leisure_items;
    }
}
