/*
 * Shows one category's services as cards in a RecyclerView, each with an image, the category
 * label, a short description and a price tag. The fragment creates one adapter per category and
 * hands it the list. The adapter copies that list and redraws everything. Tapping a card passes
 * the service and this adapter's category name back to the listener.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.adapter;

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
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.GestorServicios;
import es.dorbelor.app.BaseDatos.Models.Service;

import app.util.Utilities;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class AdapterServices extends RecyclerView.Adapter<AdapterServices.ServicesViewHolder>
{
    /**
     * Owned by the adapter and filled only through setServices, so it is never the caller's own
     * list.
     */
    public List<Service> services;
    public Context context;
    public interface OnServiceClickListener
    {
        void onServiceClick(Service service, String category);
    }
    public OnServiceClickListener listener;
    /**
     * Shown upper-cased on every card and passed back on clicks; it must not be null, since
     * binding calls toUpperCase on it.
     */
    public String category;

    public AdapterServices(Context context, OnServiceClickListener listener, String category)
    {
        this.context = context;
        this.services = new ArrayList<>();
        this.listener = listener;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServicesViewHolder holder, int position)
    {
        final Service service = services.get(position);

        // A null entry is skipped, so its holder keeps whatever a previous item drew into it.
        if(service != null)
        {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            // Crops the image to fill the view first, then rounds the corners of the cropped
            // result by 16 pixels.
            options.transform(new CenterCrop(), new RoundedCorners(16));

            Glide.with(context).load(GestorServicios.getServiceImage(service.getImageId(), service.getImageGuid(), context))
                    .apply(options)
                    .into(holder.ivService);

            // toUpperCase without a locale follows the device's default locale.
            holder.tvCategory.setText(category.toUpperCase());
            holder.tvDescription.setText(service.getShortDescription());

            // Recycled holders may have hidden the price for a previous item
            holder.tvPrice.setVisibility(View.VISIBLE);

            // Free services say so; of the rest, only services flagged for the discount label show
            // anything, and the label is hidden for all others.
            if (service.isFree())
            {
                holder.tvPrice.setText(context.getString(R.string.service_free));
            }
            else if (service.isShowPriceDiscountLabel())
            {
                String discountStr = service.getDiscount2();
                // The literal texts null and NaN are treated like missing values and hide the
                // label.
                if (discountStr == null || discountStr.isEmpty() || discountStr.equals("null") || discountStr.equals("NaN"))
                {
                    holder.tvPrice.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Any other text that is not a decimal number makes the BigDecimal
                    // constructor throw NumberFormatException.
                    BigDecimal discount = new BigDecimal(service.getDiscount2());
                    if (discount.signum() != 0)
                    {
                        // Trailing zeros are dropped before printing: 12.50 gives -12.5% and 10.00
                        // gives -10%, since toPlainString avoids the 1E+1 form.
                        holder.tvPrice.setText("-" + discount.stripTrailingZeros().toPlainString() + "%");
                    }
                    else if (discount.signum() == 0)
                    {
                        // A zero discount falls back to the price: a price of 0 or 0.0 reads as
                        // free, and any other price goes through the currency formatter.
                        String priceStr = service.getPrice2();

                        if (priceStr == null || priceStr.isEmpty() || priceStr.equals("null"))
                        {
                            holder.tvPrice.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            // Text that is not a number makes parseFloat throw
                            // NumberFormatException.
                            float price = Float.parseFloat(priceStr);

                            if (price == 0)
                            {
                                holder.tvPrice.setText(context.getString(R.string.service_free));
                            }
                            else
                            {
                                holder.tvPrice.setText(Utilities.formatCurrency(service.getCurrency(), price));
                            }
                        }
                    }
                }
            }
            else
            {
                holder.tvPrice.setVisibility(View.INVISIBLE);
            }

            // Set on every bind, so a recycled card always reports the item it now shows.
            holder.item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onServiceClicked(service, view);
                }
            });
        }
    }

    public final void onServiceClicked(Service service, View view)
    {
        if (listener != null)
            listener.onServiceClick(service, category);
    }

    @NonNull
    @Override
    public ServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services, parent, false);
        return new AdapterServices.ServicesViewHolder(v);
    }

    public class ServicesViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_category_service)
        TextView tvCategory;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_service)
        ImageView ivService;
        @BindView(R.id.item_services)
        CardView item;

        public ServicesViewHolder(View itemView)
        {
            super(itemView);
            // Runs the generated binder, which fills the five fields above; nothing else sets
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setServices(List<Service> services)
    {
        this.services.clear();
        this.services.addAll(services);
        // Redraws every row, as no finer change events are sent.
        this.notifyDataSetChanged();
    }
}
