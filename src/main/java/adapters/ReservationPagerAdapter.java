/*
 * Builds each booking's ViewPager page in code: a vertical card with the building image, texts and
 * three buttons, whose taps go to four optional listeners set through setListeners. The adapter
 * keeps its own copy of the bookings. setReservations replaces that copy, and because
 * getItemPosition answers POSITION_NONE, the pager then rebuilds every page instead of reusing old
 * ones. The card view itself is the key object returned by instantiateItem, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import model.ReservationItem;

/**
 * One card per booking in My reservations: tapping the card selects it, and its buttons delete it,
 * show its address on the map or call its building.
 */
public class ReservationPagerAdapter extends PagerAdapter {

    public interface OnReservationClickListener {
        void onReservationClick(String tracker);
    }

    public interface OnDeleteListener {
        void onDelete(String tracker, int idBuilding, int position);
    }

    /** Receives the booking's address. */
    public interface OnCancelListener {
        void onCancel(String code);
    }

    /** Receives the building's phone. */
    public interface OnDetailListener {
        void onDetail(String code);
    }

    private final Context context;
    /**
     * The caller's list is copied in, so later changes to it do not reach the pager until
     * setReservations is called again.
     */
    private final List<ReservationItem> reservations = new ArrayList<>();
    private OnReservationClickListener reservationClickListener;
    private OnDeleteListener deleteListener;
    private OnCancelListener cancelListener;
    private OnDetailListener detailListener;

    public ReservationPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any listener may be null. Each click handler checks for null at tap time, so listeners can
     * be set before or after pages are created.
     */
    public void setListeners(OnReservationClickListener reservationClickListener, OnDeleteListener deleteListener,
                             OnCancelListener cancelListener, OnDetailListener detailListener) {
        this.reservationClickListener = reservationClickListener;
        this.deleteListener = deleteListener;
        this.cancelListener = cancelListener;
        this.detailListener = detailListener;
    }

    public void setReservations(List<ReservationItem> reservations) {
        this.reservations.clear();
        this.reservations.addAll(reservations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reservations.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a removed
        // or changed booking does not leave a stale card.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ReservationItem item = reservations.get(position);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Without a building image the ImageView stays empty, because Glide is started only for a
        // non-null source.
        if (item.getBuildingImage() != null) {
            Glide.with(context).load(item.getBuildingImage()).into(image);
        }
        card.addView(image);
        card.addView(text(item.getBuildingName()));
        card.addView(text(item.getDoorName()));
        // Both dates share one line joined by " - ". Java string concatenation turns a null date
        // into the text null.
        card.addView(text(item.getDateIn() + " - " + item.getDateOut()));
        card.addView(text(item.getTracker()));

        Button address = button(item.getAddress());
        // The address button passes the address to the cancel listener, and the phone button below
        // passes the phone to the detail listener.
        address.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel(item.getAddress());
        });
        card.addView(address);
        Button phone = button(item.getPhone());
        phone.setOnClickListener(v -> {
            if (detailListener != null) detailListener.onDetail(item.getPhone());
        });
        card.addView(phone);
        Button delete = button("X");
        delete.setOnClickListener(v -> {
            // position is the one captured when the page was built. Every data change rebuilds all
            // pages, so it matches the booking's index in the current list.
            if (deleteListener != null) deleteListener.onDelete(item.getTracker(), item.getIdBuilding(), position);
        });
        card.addView(delete);

        card.setOnClickListener(v -> {
            if (reservationClickListener != null) reservationClickListener.onReservationClick(item.getTracker());
        });
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the card returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(String value) {
        Button button = new Button(context);
        button.setText(value);
        return button;
    }
}
