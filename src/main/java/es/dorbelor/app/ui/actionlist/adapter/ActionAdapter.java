/*
 * Shows a list of Action items in a RecyclerView, one title per row, and turns a row click into an
 * ItemClickListener call with the row's adapter position. The adapter keeps its own list, refilled
 * by setActions, which redraws every row. It also listens on the default EventBus: an
 * ImageDeviceEventBus event redraws all rows, and the WindowBusSubscription is registered when the
 * adapter is attached to a RecyclerView and unregistered when it is detached.
 */
package es.dorbelor.app.ui.actionlist.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import de.greenrobot.event.EventBusException;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.app.eventbus.ImageDeviceEventBus;
import es.dorbelor.app.app.eventbus.WindowBusSubscription;

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.DeviceViewHolder> {

    public List<Action> actions;
    public ItemClickListener itemClickListener;
    public Context context;
    public EventBus eventBus = EventBus.getDefault();
    private final WindowBusSubscription busSubscription = new WindowBusSubscription(eventBus, this);

    public ActionAdapter() {
        this.actions = new ArrayList<>();

        // A registration failure is logged rather than thrown, so construction always completes.
        try {
            eventBus.register(this);
        } catch (EventBusException e) {
            Log.e("ActionAdapter", e.getMessage());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same subscription object serves as the attach-state listener and the registrar;
        // onDetachedFromRecyclerView removes it again so a detached adapter leaves nothing on the
        // RecyclerView.
        recyclerView.addOnAttachStateChangeListener(busSubscription);
        busSubscription.register();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busSubscription);
        busSubscription.unregister();
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * Greenrobot EventBus delivers events to methods named onEvent by parameter type; each
     * ImageDeviceEventBus redraws every row, as the event's content is not used.
     */
    public void onEvent(ImageDeviceEventBus eventBus) {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_list_item, parent, false);
        return new DeviceViewHolder(itemView);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until setActions is called again.
     */
    public void setActions(@NonNull List<Action> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        Action action = actions.get(position);

        // The click listener is set anew on each bind, replacing the one left from the holder's
        // previous row.
        holder.llMain.setOnClickListener(v -> onItemViewClicked(holder, v));

        holder.tvTitle.setText(action.getText());
    }

    /**
     * Clicks before a listener is set are dropped. The int reported is whatever holder.getAdapterPosition() returns
     * at click time, not the position at bind.
     */
    public final void onItemViewClicked(DeviceViewHolder holder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_title)
        TextView tvTitle;

        @BindView(R.id.ll_item_device_list)
        ConstraintLayout llMain;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
