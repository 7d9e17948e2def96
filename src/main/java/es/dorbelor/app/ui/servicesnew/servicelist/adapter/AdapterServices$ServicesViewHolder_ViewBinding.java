package es.dorbelor.app.ui.servicesnew.servicelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

/**
 * Each holder field is looked up by its id in the inflated item view. Renaming a field, id or view
 * type means changing this and the layout together.
 */
public class AdapterServices$ServicesViewHolder_ViewBinding implements Unbinder
{
    public AdapterServices.ServicesViewHolder target;

    public AdapterServices$ServicesViewHolder_ViewBinding(AdapterServices.ServicesViewHolder target, View source) {
        this.target = target;

        target.ivService = c_2.d(source, R.id.iv_service, "field 'ivService'", ImageView.class);
        target.tvCategory = c_2.d(source, R.id.tv_category_service, "field 'tvCategory'", TextView.class);
        target.tvDescription = c_2.d(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvPrice = c_2.d(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.item = c_2.d(source, R.id.item_services, "field 'item'", CardView.class);
    }
}
