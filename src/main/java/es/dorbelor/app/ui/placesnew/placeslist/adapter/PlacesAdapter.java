/*
 * Feeds a list of Yelp businesses into card rows. The owner calls updatePlaces with a fresh list,
 * and onCreateViewHolder inflates a card whose views are bound through ButterKnife.
 * onBindViewHolder fills each card from the business at that position, loads its image with Glide
 * and labels every card with the one category name given at construction. Tapping a card hands the
 * business and that category name to the PlaceClickListener.
 */
package es.dorbelor.app.ui.placesnew.placeslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.staymyway.app.R;

import es.dorbelor.app.data.places.modelyelp.BusinessesYelp;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder> {

    public List<BusinessesYelp> places;
    public Context context;
    public PlaceClickListener listener;
    /**
     * String resource id that is resolved and uppercased at each bind, so every card in this
     * adapter shows the same category label.
     */
    public int categoryNameRes;

    public PlacesAdapter(Context context,PlaceClickListener listener,int categoryNameRes) {
        this.context = context;
        places = new ArrayList<BusinessesYelp>();
        this.listener = listener;
        this.categoryNameRes = categoryNameRes;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlacesViewHolder holder, int position) {

        BusinessesYelp place = places.get(position);
        // Null entries are skipped, and none of the holder's views are touched for them.
        if (place != null) {
            String categoryName = context.getString(categoryNameRes);
            BaseRequestOptions<RequestOptions> requestOptions 
                = new RequestOptions();
            // Center-crops the image to the view, then rounds its corners with a 16-pixel radius;
            // Glide applies the transformations in the order given, so the rounding acts on the
            // cropped area.
            requestOptions.transform(
                    new CenterCrop(),
                    new RoundedCorners(16)
            );

            Glide.with(context)
                    .load(place.getImage_url())
                    .apply(requestOptions)
                    .into(holder.ivPlace);

            holder.tvCategory.setText(categoryName.toUpperCase());
            holder.tvName.setText(place.getName().toUpperCase());
            // The rating is doubled for display, e.g. a rating of 4.5 becomes the text 9.0.
            holder.tvQualification.setText(String.valueOf(place.getRating()*2.0));
            // e.g. a review count of 12 shows as (12).
            holder.tvReviews.setText("("+place.getReview_count()+")");
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the resolved category name before uppercasing; when the listener is
                    // null, taps do nothing.
                    if (listener != null) listener.onPlaceClick(place,categoryName);
                }
            });
        }
    }

    @NonNull
    @Override
    public PlacesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_places, parent, false);

        return new PlacesViewHolder(view);
    }

    /**
     * Copies the given list's elements into the adapter's own list, so later changes to the
     * caller's list do not reach it without another call. notifyDataSetChanged then rebinds every
     * visible card.
     */
    public void updatePlaces(List<BusinessesYelp> list) {
        places.clear();
        places.addAll(list);
        notifyDataSetChanged();
    }

    public class PlacesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_place)
        ImageView ivPlace;
        @BindView(R.id.tv_category_place)
        TextView tvCategory;
        @BindView(R.id.tv_name_place)
        TextView tvName;
        @BindView(R.id.iv_rating)
        ImageView ivRating;
        @BindView(R.id.tv_qualification)
        TextView tvQualification;
        @BindView(R.id.tv_reviews)
        TextView tvReviews;
        @BindView(R.id.item_places)
        CardView item;


        public PlacesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PlaceClickListener {
        void onPlaceClick(BusinessesYelp business,String nameCategory);
    }
}
