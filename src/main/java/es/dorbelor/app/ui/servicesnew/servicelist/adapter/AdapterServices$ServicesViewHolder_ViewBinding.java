/*
 * Binds the views of one service list row to its holder's fields by resource id.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class AdapterServices$ServicesViewHolder_ViewBinding implements Unbinder
{
    public AdapterServices.ServicesViewHolder target;

    public AdapterServices$ServicesViewHolder_ViewBinding(AdapterServices.ServicesViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent from the row layout or has another type; the
        // quoted field name only labels that error.
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_service, "field 'tvCategory'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item_services, "field 'item'", CardView.class);
    }

    /**
     * Clears nothing: the holder keeps its view fields and this binder keeps its target.
     */
    @Override
    public void unbind() {
    }
}
