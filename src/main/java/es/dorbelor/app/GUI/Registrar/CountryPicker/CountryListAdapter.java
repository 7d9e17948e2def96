/*
 * Feeds a RecyclerView with one row per ReaderInfo, showing the item's code as text and loading
 * its level value into the rounded image with Glide. A tap on a row goes through onItemClicked to
 * the registered OnCountrySelectedListener, which CountryPicker sets so it can pass the choice on.
 * The adapter owns its list: setCountries copies the entries into it and redraws every row.
 */
package es.dorbelor.app.GUI.Registrar.CountryPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.readerinfo.ReaderInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    public Context context;
    /**
     * Starts empty so getItemCount is valid before setCountries is called.
     */
    public List<ReaderInfo> countries = new ArrayList<>();
    public CountryListAdapter.OnCountrySelectedListener selectionListener;

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public final void onItemClicked(ReaderInfo country, View v) {
        if (selectionListener != null) {
            selectionListener.onCountrySelected(country);
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // A null entry is skipped, and the recycled holder keeps whatever text, image and click
        // handler it last showed.
        final ReaderInfo country = countries.get(position);

        if (country != null) {
            holder.title.setText(country.getCode());
            Glide.with(context).load(country.getLevel()).into(holder.flag);
            holder.itemView.setOnClickListener(view -> onItemClicked(country, view));
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs a Context for Glide; RecyclerView creates a
        // holder before binding it, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista_paises, parent, false);
        return new CountryViewHolder(view);
    }

    public void setCountries(List<ReaderInfo> countries) {
        this.countries.clear();
        // Copies the entries rather than keeping the caller's list; passing null throws
        // NullPointerException after the old rows are already cleared.
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    public void setOnCountrySelectedListener(CountryListAdapter.OnCountrySelectedListener listener) {
        this.selectionListener = listener;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_country)
        TextView title;

        @BindView(R.id.iv_flag)
        RoundedImageView flag;

        public CountryViewHolder(View directionsItemView) {
            super(directionsItemView);
            ButterKnife.bind(this, directionsItemView);
        }
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(ReaderInfo country);
    }
}
