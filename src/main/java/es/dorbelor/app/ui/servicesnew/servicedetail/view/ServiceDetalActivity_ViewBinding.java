package es.dorbelor.app.ui.servicesnew.servicedetail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.b_2;
import e1.c_2;

import me.grantland.widget.AutofitTextView;

public class ServiceDetalActivity_ViewBinding implements Unbinder {

    public ServiceDetalActivity target;

    /**
     * These hold the views that carry click listeners.
     */
    public View supportView;
    public View contractView;
    public View backView;

    public ServiceDetalActivity_ViewBinding(ServiceDetalActivity target, View source) {
        this.target = target;
        target.clMain = c_2.d(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        target.topImage = c_2.d(source, R.id.top_image, "field 'topImage'", ImageView.class);
        target.tvTitleCategory = c_2.d(source, R.id.tv_title_category, "field 'tvTitleCategory'", TextView.class);
        target.tvName = c_2.d(source, R.id.tv_name_service, "field 'tvName'", AutofitTextView.class);
        target.tvServiceDescription = c_2.d(source, R.id.service_description, "field 'tvServiceDescription'", TextView.class);

        // toolbar_support is both the ivSupport field and the trigger for clickOpenSupport, so it
        // is looked up once and used for both.
        supportView = c_2.c(source, R.id.toolbar_support, "field 'ivSupport' and method 'clickOpenSupport'");
        target.ivSupport = c_2.a(supportView, R.id.toolbar_support, "field 'ivSupport'", ImageView.class);
        ((View) supportView).setOnClickListener(new b_2() {
            @Override
            public void b(View view) {

                target.clickOpenSupport();
            }
        });

        // The contract button is found once too, both as the btContractService field and as the
        // click source for contractService.
        contractView = c_2.c(source, R.id.bt_contract_service, "field 'btContractService' and method 'contractService'");
        target.btContractService = c_2.a(contractView, R.id.bt_contract_service, "field 'btContractService'", Button.class);
        ((View) contractView).setOnClickListener(new b_2() {
            @Override
            public void b(View view) {

                target.contractService();
            }
        });

        target.containerRating = c_2.d(source, R.id.container_rating, "field 'containerRating'", LinearLayout.class);
        target.ivRating = c_2.d(source, R.id.iv_rating, "field 'ivRating'", ImageView.class);
        target.tvQualification = c_2.d(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
        target.tvPrice = c_2.d(source, R.id.tv_price, "field 'tvPrice'", TextView.class);

        // toolbar_back has no field, only the back() click.
        backView = c_2.c(source, R.id.toolbar_back, "method 'back'");
        ((View) backView).setOnClickListener(new b_2() {
            @Override
            public void b(View view) {

                target.back();
            }
        });
    }
}
