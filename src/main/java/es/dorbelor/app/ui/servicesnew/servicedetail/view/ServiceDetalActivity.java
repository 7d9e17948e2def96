/*
 * Shows one service's detail screen, with all content taken from Intent extras in onCreate.
 * onCreate binds views, attaches itself to the injected presenter, and then hands the extras to
 * bindServiceData or bindBraririoData, each of which loads the header image, rewires constraints
 * and fills text and price. The contract button either opens a loading dialog and asks the
 * presenter to contact the service, or opens the activity URL in a browser. The presenter reports
 * back through showSolicitedService or showError, both of which close that dialog, so they rely on
 * contractService having created it.
 */
package es.dorbelor.app.ui.servicesnew.servicedetail.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.GestorServicios;
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse;
import es.dorbelor.app.ui.bottomsheet.BottomSheetInfo;
import es.dorbelor.app.ui.servicesnew.servicedetail.view.presenter.ServiceDetailPresenter;

import dialogs.StyledDialog;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.grantland.widget.AutofitTextView;

import app.apartments.ThemeResolver;

import detail.ServiceDetailView;

import app.util.Utilities;

/**
 * Detail screen for one service, fed only by Intent extras. The isBraririo extra picks one of two
 * paths: a building service (bindServiceData) or an ActivitiesResponse (bindBraririoData).
 */
public class ServiceDetalActivity extends BaseActivity implements ServiceDetailView {

    @BindView(R.id.cl_main)
    ConstraintLayout clMain;

    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.tv_title_category)
    TextView tvTitleCategory;
    @BindView(R.id.tv_name_service)
    AutofitTextView tvName;
    @BindView(R.id.service_description)
    TextView tvServiceDescription;
    @BindView(R.id.toolbar_support)
    ImageView ivSupport;
    @BindView(R.id.container_rating)
    LinearLayout containerRating;
    @BindView(R.id.iv_rating)
    ImageView ivRating;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.bt_contract_service)
    Button btContractService;

    /**
     * Created only in contractService's building-service branch and null until then.
     */
    public StyledDialog loadingDialog;
    public ServiceDetailPresenter presenter;

    /**
     * Read from the idService extra (default 0) and used only when contacting through the
     * presenter.
     */
    public int serviceId;

    /**
     * Chooses both the bind method and the contract-button path. It is false unless the
     * isBraririo extra is true.
     */
    public boolean fromBraririo = false;
    public ActivitiesResponse activity;

    /**
     * From the CUSTOMER_ID extra, defaulting to -1 when absent; appended as the cmp query value.
     */
    public int customerId;

    @OnClick(R.id.toolbar_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.toolbar_support)
    public void clickOpenSupport() {
        presenter.contactBuilding();
    }

    @OnClick(R.id.bt_contract_service)
    public void contractService() {

        if (!fromBraririo) {
            // The dialog is built as non-cancelable, so it stays up until showSolicitedService or
            // showError dismisses it.
            loadingDialog = new StyledDialog.Builder(this)
                    .content(R.string.cargando)
                    .progress(true, 0).contentColorRes(R.color.text_date_omni)
                    .widgetColor(ThemeResolver.getDateTextColor(getApplicationContext()))
                    .backgroundColor(Color.WHITE)
                    .cancelable(false)
                    .show();

            presenter.checkPermissionsAndContact(serviceId);
        } else {
            // activity is set only when fromBraririo is true. An empty URL makes the button do
            // nothing.
            if (!activity.getUrl().isEmpty()) {
                try {
                    // The affiliate and customer parameters are appended as a new query string: a
                    // URL u with customerId 42 becomes u?aid=AFFILIATE_ID&cmp=42.
                    final Uri baseUri = Uri.parse(activity.getUrl() + "?aid=AFFILIATE_ID&cmp=" + customerId);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, baseUri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BottomSheetInfo.newInstance(getString(R.string.atencion),
                            getString(R.string.msg_not_found_browser),
                            false)
                            .show(getSupportFragmentManager(), "showNotFoundBrowser");
                }
            }
        }

    }

    @Override
    public void showError() {
        // loadingDialog must already exist; it is the one contractService showed.
        loadingDialog.dismiss();

        BottomSheetInfo.newInstance(getString(R.string.error),
                getString(R.string.default_error),
                false)
                .show(getSupportFragmentManager(), "showServiceError");
    }

    @Override
    public void setupContent() {
        // Injection fills presenter, which onCreate needs before it calls attachView.
        component.inject(this);
    }

    @Override
    public View getRootView() {
        // clMain is also the layout every ConstraintSet here clones from and applies to.
        return clMain;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_detail_activity);

        // Binding must precede everything below, since the bind methods and constraint sets use
        // the bound views.
        ButterKnife.bind(this);

        presenter.attachView(this);
        // Lets the description scroll inside its own bounds, which matters when bindServiceData
        // fixes it to ten lines.
        tvServiceDescription.setMovementMethod(new ScrollingMovementMethod());

        // Without an Intent nothing is bound and the layout keeps its default content.
        if (getIntent() != null) {
            fromBraririo = getIntent().getBooleanExtra("isBraririo", false);
            if (fromBraririo) {
                final String category = getIntent().getStringExtra("nameCategory");
                activity = (ActivitiesResponse) getIntent().getSerializableExtra("activityBraririo");
                customerId = getIntent().getIntExtra("CUSTOMER_ID", -1);
                bindBraririoData(activity, category);
            } else {
                final String category = getIntent().getStringExtra("nameCategory");
                final String title = getIntent().getStringExtra("title");
                final String description = getIntent().getStringExtra("description");
                final int idImage = getIntent().getIntExtra("idImage", 0);
                serviceId = getIntent().getIntExtra("idService", 0);
                final String imageGuid = getIntent().getStringExtra("imageGuid");
                final String buttonText = getIntent().getStringExtra("textButton");
                final String price = getIntent().getStringExtra("price");
                final String currency = getIntent().getStringExtra("currency");
                // true shows the contract button and false hides it; the extra defaults to false.
                final boolean shouldDisableButton = getIntent().getBooleanExtra("showButton", false);
                final boolean isFree = getIntent().getBooleanExtra("isFree", false);
                final boolean showPriceDiscountLabel = getIntent().getBooleanExtra("showPriceDiscountLabel", false);
                final String discount = getIntent().getStringExtra("discount");

                bindServiceData(category, title, description, idImage, imageGuid,
                        buttonText, price, currency, shouldDisableButton, isFree,
                        showPriceDiscountLabel, discount);
            }
        }
    }

    /**
     * The same chain that bindServiceData builds inline; here it is used for the header image of
     * the Braririo path.
     */
    public final com.bumptech.glide.load.MultiTransformation createTransformations(){
        return new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(40, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM));

    }

    public final void applyBraririoConstraints(){
        // Cloning clMain keeps every existing constraint, so only the three bottom links below
        // change; ConstraintSet margins are pixels, giving category 5 px above the name, the name
        // 8 px above the rating row, and that row 20 px above the description.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clMain);
        constraintSet.connect(containerRating.getId(), ConstraintSet.BOTTOM,
                tvServiceDescription.getId(), ConstraintSet.TOP, 20);
        constraintSet.connect(tvName.getId(), ConstraintSet.BOTTOM,
                containerRating.getId(), ConstraintSet.TOP, 8);
        constraintSet.connect(tvTitleCategory.getId(), ConstraintSet.BOTTOM,
                tvName.getId(), ConstraintSet.TOP, 5);

        constraintSet.applyTo(clMain);
    }


    public final void applyDefaultConstraints(){
        // With no rating row in the chain, the name is linked straight to the description top with
        // a 20 px margin.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clMain);
        constraintSet.connect(tvName.getId(), ConstraintSet.BOTTOM,
                tvServiceDescription.getId(), ConstraintSet.TOP, 20);

        constraintSet.applyTo(clMain);
    }

    public final void bindServiceData(String category, String title, String description, int idImage,
                                 String imageGuid, String buttonText, String price, String currency,
                                 boolean shouldDisableButton, boolean isFree,
                                 boolean showPriceDiscountLabel, String discount) {
        updateSupportVisibility();

        com.bumptech.glide.load.MultiTransformation multiTransformation = new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(40, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM));

        // The image source comes from GestorServicios using both the numeric id and the GUID
        // extras.
        com.bumptech.glide.Glide.with(getApplicationContext())

                .load(GestorServicios.getServiceImage(idImage, imageGuid, getApplicationContext()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multiTransformation))
                .into(topImage);

        applyDefaultConstraints();

        // category must be non-null; toUpperCase uses the default locale.
        tvTitleCategory.setText(category.toUpperCase());
        tvName.setText(title);
        tvServiceDescription.setText(description);

        // Price text is chosen in order: the free flag first, then the discount path; any other
        // case hides the price but keeps its space, since INVISIBLE still takes layout room.
        if (isFree) {
            tvPrice.setText(getString(R.string.service_free));
        } else if (showPriceDiscountLabel) {
            // Only a real value gets here; null, empty, and the literal strings null and NaN all
            // hide the price.
            if (discount != null && !discount.isEmpty() && !discount.equals("null") &&
                    !discount.equals("NaN")) {//if discount has value
                // discount must be an integer string: 15 shows -15%, while 12.5 makes
                // Integer.parseInt throw NumberFormatException.
                int discountNumber = Integer.parseInt(discount);
                if (discountNumber != 0) {//if discount is different from zero, -discount%
                    tvPrice.setText("-" + discountNumber + "%");
                } else if (discountNumber == 0) {//else (discount=0) price without discount
                    if (price != null && !price.isEmpty() && !price.equals("null")) {
                        float priceNumber = Float.parseFloat(price);
                        if (priceNumber == 0) {
                            tvPrice.setText(getString(R.string.service_free));
                        } else {
                            tvPrice.setText(Utilities.formatCurrency(currency, priceNumber));
                        }
                    } else {
                        tvPrice.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                tvPrice.setVisibility(View.INVISIBLE);

            }
        } else {
            tvPrice.setVisibility(View.INVISIBLE);

        }

        if (shouldDisableButton) {
            btContractService.setVisibility(View.VISIBLE);
        } else {
            btContractService.setVisibility(View.INVISIBLE);
        }

        // When the button is hidden, the description is pinned 40 px above the parent bottom and
        // held to ten lines, taking over the button's area.
        if (shouldDisableButton) {
            // A null or empty button text falls back to the mas_info string.
            if (buttonText != null && !buttonText.isEmpty()) {
                btContractService.setText(buttonText);
            } else {
                btContractService.setText(getString(R.string.mas_info));
            }
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clMain);
            constraintSet.connect(tvServiceDescription.getId(), ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 40);

            constraintSet.applyTo(clMain);
            tvServiceDescription.setLines(10);
        }
    }

    public final void bindBraririoData(ActivitiesResponse activity, String category) {
        // A null activity leaves every view as the layout defines it.
        if (activity != null) {
            // Uses the original path of the first header photo, so the activity needs at least one
            // header photo.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(activity.getPhotos().getHeader().get(0).getPaths().getOriginal())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(createTransformations()))
                    .into(topImage);

            applyBraririoConstraints();

            // A zero score hides the rating icon, removes the text padding and shows the
            // new-activity label instead of a number.
            if (activity.getScore() == 0) {
                ivRating.setVisibility(View.GONE);
                tvQualification.setPadding(0, 0, 0, 0);
                tvQualification.setText(getString(R.string.new_activity));
            } else {
                // Shown with one decimal place and half-even rounding; a score of 4 shows as 4.0.
                tvQualification.setText(String.valueOf(new BigDecimal(activity.getScore())
                        .setScale(1, RoundingMode.HALF_EVEN)));
            }
            if (activity.getOriginalPrice() == 0) {
                tvPrice.setText(getString(R.string.service_free));
            } else {
                // Rounded to two places before formatting, so 10 becomes 10.00 and then 10.0 as a
                // float.
                float originalPrice = new BigDecimal(activity.getOriginalPrice())
                        .setScale(2, RoundingMode.HALF_EVEN)
                        .floatValue();
                tvPrice.setText(Utilities.formatCurrency(activity.getCurrency(), originalPrice));
            }

            btContractService.setText(getString(R.string.open_civitaties));
            containerRating.setVisibility(View.VISIBLE);
            tvTitleCategory.setText(category.toUpperCase());
            tvName.setText(activity.getTitle());
            // Html.fromHtml parses the markup and toString keeps only its plain text, dropping
            // tags and styling.
            tvServiceDescription.setText(Html.fromHtml(activity.getDescription()).toString());
        }
    }

    /**
     * The support icon is removed entirely when messaging is off. Only bindServiceData calls this,
     * so the Braririo path keeps the icon as the layout sets it.
     */
    public void updateSupportVisibility() {
        final boolean hasMessagingEnabled = presenter.hasMessagingEnabled();
        final int actionBarVisibility = hasMessagingEnabled ? View.VISIBLE : View.GONE;
        ivSupport.setVisibility(actionBarVisibility);
    }

    @Override
    public void showSolicitedService() {
        loadingDialog.dismiss();
        // The title is the literal OKEY, not a string resource.
        BottomSheetInfo.newInstance("OKEY",
                getString(R.string.contacted_service_ok),
                false)
                .show(getSupportFragmentManager(), "showSolicitedService");
    }
}
