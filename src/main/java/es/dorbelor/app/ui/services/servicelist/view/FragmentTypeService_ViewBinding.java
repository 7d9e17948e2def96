/*
 * Binder for FragmentTypeService: the constructor fills the five view fields from the inflated
 * layout, and each lookup throws if its id is missing or has the wrong type.
 */
package es.dorbelor.app.ui.services.servicelist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class FragmentTypeService_ViewBinding implements Unbinder {

    /**
     * Kept so unbind has a reference to clear.
     */
    public FragmentTypeService target;

    public FragmentTypeService_ViewBinding(FragmentTypeService target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped; the view fields on the fragment keep their values.
        target = null;
    }
}
