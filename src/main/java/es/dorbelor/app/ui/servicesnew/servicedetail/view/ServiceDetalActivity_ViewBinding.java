/*
 * Wires ServiceDetalActivity to its inflated layout: the constructor assigns each bound view field
 * and attaches click listeners that call the back, support and contract methods on the activity.
 * The three clickable views are kept in fields so unbind can later remove their listeners. unbind
 * clears the activity's view fields and listeners once; the target check makes later calls return
 * at once.
 */
package es.dorbelor.app.ui.servicesnew.servicedetail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class ServiceDetalActivity_ViewBinding implements Unbinder {

    public ServiceDetalActivity target;

    public View supportView;
    public View contractView;
    public View backView;

    /**
     * Each lookup throws if the id is missing or the view has another type, so the layout must
     * contain all these views.
     */
    public ServiceDetalActivity_ViewBinding(ServiceDetalActivity target, View source) {
        this.target = target;
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
        target.tvTitleCategory = Utils.findRequiredViewAsType(source, R.id.tv_title_category, "field 'tvTitleCategory'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_service, "field 'tvName'", AutofitTextView.class);
        target.tvServiceDescription = Utils.findRequiredViewAsType(source, R.id.service_description, "field 'tvServiceDescription'", TextView.class);

        // Found with findRequiredView and then cast, because the same view serves both a field and
        // a click method.
        supportView = Utils.findRequiredView(source, R.id.toolbar_support, "field 'ivSupport' and method 'clickOpenSupport'");
        target.ivSupport = Utils.castView(supportView, R.id.toolbar_support, "field 'ivSupport'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until a runnable posted to the main
        // thread re-enables it, damping rapid double taps.
        supportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.clickOpenSupport();
            }
        });

        contractView = Utils.findRequiredView(source, R.id.bt_contract_service, "field 'btContractService' and method 'contractService'");
        target.btContractService = Utils.castView(contractView, R.id.bt_contract_service, "field 'btContractService'", Button.class);
        contractView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.contractService();
            }
        });

        target.containerRating = Utils.findRequiredViewAsType(source, R.id.container_rating, "field 'containerRating'", LinearLayout.class);
        target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'ivRating'", ImageView.class);
        target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);

        // toolbar_back has only a method binding, so the view is never cast or stored on the
        // activity.
        backView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind return early.
        ServiceDetalActivity target = this.target;
        if (target == null) return;
        this.target = null;

        target.clMain = null;
        target.topImage = null;
        target.tvTitleCategory = null;
        target.tvName = null;
        target.tvServiceDescription = null;
        target.ivSupport = null;
        target.btContractService = null;
        target.containerRating = null;
        target.ivRating = null;
        target.tvQualification = null;
        target.tvPrice = null;

        // Removing the listeners stops the views from holding references back to the activity
        // through these anonymous listeners.
        supportView.setOnClickListener(null);
        supportView = null;
        contractView.setOnClickListener(null);
        contractView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
