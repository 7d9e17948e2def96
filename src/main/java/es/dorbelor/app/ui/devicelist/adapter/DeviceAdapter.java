/*
 * Shows a list of Device items in a RecyclerView, one row per device, in one of two modes fixed at
 * construction. In activate mode a row shows the door name and an activate label, with no type
 * icon. Otherwise it shows a connection icon and a type label. Any ImageDeviceEventBus event
 * rebinds all rows, and a row tap reports its position to the listener set by
 * setOnItemClickListener.
 */
package es.dorbelor.app.ui.devicelist.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.app.eventbus.ImageDeviceEventBus;
import es.dorbelor.app.app.eventbus.WindowBusSubscription;

import amenity.Amenity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind.
     * onBindViewHolder then uses it for strings and resources.
     */
    public Context context;
    public EventBus eventBus;
    /**
     * Added as an attach-state listener on the RecyclerView, and registered or unregistered as the
     * adapter is attached or detached.
     */
    private WindowBusSubscription busSubscription;
    public List<Device> devices;
    public ItemClickListener listener;

    public boolean activateMode;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public DeviceAdapter(boolean activateMode) {
        eventBus = EventBus.getDefault();
        busSubscription = new WindowBusSubscription(eventBus, this);
        devices = new ArrayList<>();
        this.activateMode = activateMode;

        try{
            // EventBus finds the onEvent method by its name. A failed registration is only logged
            // and does not stop construction.
            eventBus.register(this);
        }catch(EventBusException e){
            Log.e("DeviceAdapter",e.getMessage());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(busSubscription);
        // If the list is already on screen, no attach callback will arrive, so registration
        // happens now.
        if (recyclerView.isAttachedToWindow()) {
            busSubscription.register();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busSubscription);
        busSubscription.unregister();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * EventBus calls this for each posted ImageDeviceEventBus. The event's contents are not read,
     * and every row is rebound.
     */
    public void onEvent(ImageDeviceEventBus event){
        notifyDataSetChanged();
    }

    public final void notifyItemClick(DeviceViewHolder holder, View view) {
        if (listener != null){
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is being
            // updated, and it is passed on unchanged.
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        Device item = devices.get(position);

        if(activateMode){
            holder.tvAction.setText(context.getString(R.string.activate));
            holder.tvTitle.setText(item.getDoorName());

            holder.ivDeviceType.setVisibility(View.GONE);

        } else {

            // Wi-Fi devices get the ic_wifi icon, and all others get ic_maps_and_flags.
            int resourceId = item.isWifi() ? R.drawable.ic_wifi : R.drawable.ic_maps_and_flags;
            holder.ivDeviceType.setImageResource(resourceId);

            // With an icon id of 0, the title is the label of the Amenity from getDoorType1;
            // otherwise it is the device's own type name.
            if(item.getDoorTypeIconId() == 0) {
                Amenity amenity = item.getDoorType1();

                holder.tvTitle.setText(context.getResources().getString(amenity.getLabelResId(context)));
            } else {
                holder.tvTitle.setText(item.getDoorTypeName());
            }
        }

        // The position is read from the holder at click time, so it stays current after items
        // move.
        holder.llMain.setOnClickListener(view -> notifyItemClick(holder, view));
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);

        return new DeviceViewHolder(layoutView);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public void setDevices(List<Device> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_device_list)
        ConstraintLayout llMain;
        @BindView(R.id.tv_device_title)
        TextView tvTitle;
        @BindView(R.id.iv_device_type)
        ImageView ivDeviceType;
        @BindView(R.id.tv_action)
        TextView tvAction;

        public DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener (ItemClickListener listener){
        this.listener = listener;
    }
}
