package es.dorbelor.app.ui.services.servicelist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

public class FragmentTypeService_ViewBinding implements Unbinder {

    /**
     * Holds the fragment whose fields were filled.
     */
    public FragmentTypeService target;

    public FragmentTypeService_ViewBinding(FragmentTypeService target, View source) {
        this.target = target;
        target.mRecyclerView = c_2.d(source, R.id.service_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = c_2.d(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = c_2.d(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llTop = c_2.d(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.empty_text = c_2.d(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    }
}
