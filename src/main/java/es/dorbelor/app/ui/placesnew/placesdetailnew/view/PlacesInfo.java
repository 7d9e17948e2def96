/*
 * Shows one nearby place. The activity reads the place object and its category name from the
 * launching intent. It fills the name, category, rating, phone and photo views, and sends taps on
 * the phone and map links to the presenter.
 */
package es.dorbelor.app.ui.placesnew.placesdetailnew.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import app.base.BaseActivity;
import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;
import es.dorbelor.app.ui.placesnew.placesdetailnew.presenter.PlacesInfoPresenter;

/**
 * A nearby place opened from the places list (extras "businessesYelp" and "nameCategory").
 */
public class PlacesInfo extends BaseActivity {

    public PlacesInfoPresenter presenter;

    @Override
    public void setupContent() {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_info);
        // Attaching gives the presenter this activity as its view before any click listener can
        // call it.
        presenter.attachView(this);
        // The extra is cast straight to BusinessesYelp and read below without a null check, so the
        // launching intent has to carry it.
        BusinessesYelp place = (BusinessesYelp) getIntent().getSerializableExtra("businessesYelp");
        ((TextView) findViewById(R.id.tv_name_place)).setText(place.getName());
        ((TextView) findViewById(R.id.tv_category_place)).setText(getIntent().getStringExtra("nameCategory"));
        ((TextView) findViewById(R.id.tv_rating_place)).setText(getString(R.string.place_rating, place.getRating(), place.getReview_count()));
        TextView phone = findViewById(R.id.tv_phone_place);
        phone.setText(place.getPhone());
        // The phone is read again at click time. The presenter drops null or empty numbers.
        phone.setOnClickListener(v -> presenter.callPlace(place.getPhone()));
        findViewById(R.id.tv_open_maps).setOnClickListener(v -> presenter.showOnMap(place.getName()));
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        // Glide loads the image URL asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(place.getImage_url()).into((ImageView) findViewById(R.id.iv_place));
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public View getRootView() {
        // The root is reached through the name view, so this relies on setContentView having run.
        return findViewById(R.id.tv_name_place).getRootView();
    }
}
