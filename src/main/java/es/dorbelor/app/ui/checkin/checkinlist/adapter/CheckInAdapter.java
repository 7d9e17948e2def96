/*
 * Feeds a RecyclerView with check-in cards, each showing a guest's selfie, name, stay dates,
 * status badges and a match percentage. setData or addItem fill the shared item list, and setData
 * also sets the stay dates and sign mode used by every card. onBindViewHolder reads the
 * identification, selfie and sign statuses of an item to pick the card's state: empty add-guest
 * slot, complete, validating, error or pending. Clicks on the card, its check-in button or its
 * edit button all end in notifyTrackerSelected, which hands a tracker string to the registered
 * TrackerListener.
 */
package es.dorbelor.app.ui.checkin.checkinlist.adapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import app.apartments.ThemeResolver;
import app.storage3.AppDirStorage;
import app.storage3.StorageManager;
import app.util.DateUtils;
import app.util.ImageDownloader;
import app.util.Utilities;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import com.bumptech.glide.signature.ObjectKey;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {

    public final boolean uniqueLayout;
    public final List<CheckIn> items;
    /**
     * Taken from the parent in onCreateViewHolder and used by the binding and click helpers for
     * colors, strings, Glide and preferences.
     */
    public Context context;
    public TrackerListener trackerListener;

    /**
     * These three values apply to every card and are replaced together by setData; signMode must
     * be non-null before any item with a check-in guid is bound, because onBindViewHolder calls
     * equalsIgnoreCase on it.
     */
    public Date checkinDate;
    public Date checkoutDate;
    public String signMode;

    public AppDirStorage imageLoader;

    public CheckInAdapter(boolean uniqueLayout, int mode) {
        this.uniqueLayout = uniqueLayout;
        this.mode = mode;
        items = new LinkedList<>();
    }

    @NonNull
    @Override
    public CheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned on each holder creation, so the helpers below can use them once any holder
        // exists.
        context = parent.getContext();
        imageLoader = StorageManager.getAppStorage(context);

        int itemId = uniqueLayout ? R.layout.checkin_list_item_unique : R.layout.checkin_list_item_new;
        View v = LayoutInflater.from(parent.getContext()).inflate(itemId, parent, false);

        return new CheckInViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInViewHolder holder, int position) {

        CheckIn item = items.get(position);

        // A null entry leaves the recycled holder exactly as it was, with no state or listeners
        // changed.
        if (item != null) {
            holder.tvName.setText(formatName(item.getNombre() + " " + item.getApellidos()));
            holder.tvCheckin.setText(DateUtils.formatDayMonthFromDate(checkinDate));
            holder.tvCheckOut.setText(DateUtils.formatDayMonthFromDate(checkoutDate));
            // Holders are recycled, so these defaults are restored on each bind before the state
            // branches below change them.
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvMatching.setVisibility(View.INVISIBLE);
            holder.btEditCheckin.setVisibility(View.GONE);


            if (item.getSelfieStatus() == -1) { // Sin selfie: se muestra el placeholder
                loadPlaceholder(holder.ivCheckinProfile);


            } else { // FLUJO NORMAL
                // The file name comes from the item's tracker and guid; loadSelfie falls back to
                // the placeholder when that file does not exist.
                String selfieFileName = ImageDownloader.selfieFileName(item.getTracker(), item.getCheckInGuid());
                loadSelfie(imageLoader.getFile("images_selfie", selfieFileName), holder.ivCheckinProfile);
            }

            // Porcentaje de coincidencia redondeado hacia arriba
            int progress = (int) Math.ceil(item.getSimilarity());



            // progress is the similarity rounded up, so 79.2 becomes 80 and falls in the top band
            // of updateProgress. Items without a guid skip every status check and get the empty
            // add-guest card at the end.
            if (item.getCheckInGuid() != null && !item.getCheckInGuid().isEmpty()) {

                // Enough data is present when identification and selfie are not -1, and the sign
                // status counts only when signMode is A or D. Example: statuses 2, 2, -1 pass with
                // signMode B but go to the pending branch with signMode A.
                if ((item.getIdentificationStatus() != -1) && (item.getSelfieStatus() != -1) &&
                        (!signMode.equalsIgnoreCase("A") && !signMode.equalsIgnoreCase("D") || item.getSignStatus() != -1)) {
                    // With no status equal to 1 the card is complete, add-guest or validating; any
                    // status of 1 leads to the error card, e.g. 2, 1, 2.
                    if ((item.getIdentificationStatus() != 1) && (item.getSelfieStatus() != 1) && (item.getSignStatus() != 1)) {
                        // Complete when identification and selfie are 2 and the sign status is 2,
                        // or -1 when no signature is required.
                        if ((item.getIdentificationStatus() == 2) && (item.getSelfieStatus() == 2) && (item.getSignStatus() == 2 || item.getSignStatus() == -1)) {
                            // ##### Tratamiento de tarjetas en estado COMPLETE - INIT

                            holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.checkin_validate_ok));
                            holder.tvStateCheckin.setTextSize(12);

                            holder.btCheckin.setVisibility(View.INVISIBLE);
                            holder.containerIvStates.setVisibility(View.VISIBLE);

                            updateProgress(progress, holder.progressBar, holder.tvMatching);

                            holder.tvStateCheckin.setText(context.getString(R.string.check_in_complete));

                            holder.clMain.setEnabled(false);

                        } else if ((item.getIdentificationStatus() != 0)
                                && (item.getSelfieStatus() != 0)
                                && (item.getSignStatus() != 0)) {

                            // Reached when no status is 0 or 1 yet the complete test fails, e.g.
                            // 3, 2, 2; the card then looks like an empty slot and shows the
                            // check-in button.
                            holder.clMain.setEnabled(false);

                            holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.txt_reservation_room));
                            holder.tvStateCheckin.setTextSize(13);
                            holder.btCheckin.setVisibility(View.VISIBLE);

                            holder.tvMatching.setVisibility(View.INVISIBLE);
                            holder.tvStateCheckin.setText(context.getString(R.string.check_in_add_guest));
                            holder.tvName.setVisibility(View.INVISIBLE);
                            holder.containerIvStates.setVisibility(View.INVISIBLE);
                        } else {

                            // Remaining case: no status is 1 but at least one is 0, e.g. 0, 2, 2,
                            // shown as validating with the percentage.
                            holder.clMain.setEnabled(false);

                            holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.checkin_validate_pending));
                            holder.tvStateCheckin.setTextSize(12);

                            holder.btCheckin.setVisibility(View.INVISIBLE);

                            holder.tvStateCheckin.setText(context.getString(R.string.check_in_validating_check_in));

                            updateProgress(progress, holder.progressBar, holder.tvMatching);
                        }
                    } else {
                        // ##### Tratamiento de tarjetas en estado ERROR - INIT

                        centerMatchingViews(holder);

                        // This card stays enabled and shows the edit button, so clicks go to
                        // onCardClick and onEditClick; the matching views were moved to the top
                        // just before.
                        holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.button_list_item_checkin_error));
                        holder.tvStateCheckin.setTextSize(12);

                        holder.btCheckin.setVisibility(View.INVISIBLE);

                        updateProgress(progress, holder.progressBar, holder.tvMatching);

                        holder.tvStateCheckin.setText(context.getString(R.string.check_in_edit));
                        holder.containerIvStates.setVisibility(View.VISIBLE);
                        holder.btEditCheckin.setVisibility(View.VISIBLE);
                        holder.clMain.setEnabled(true);
                    }
                } else {
                    // ##### Tratamiento de tarjetas en estado PENDIENTE - INIT

                    holder.btEditCheckin.setText(context.getString(R.string.complete_checkin));
                    // Pending: identification or selfie is -1, or the sign is -1 while signMode is
                    // A or D. The percentage appears only under the conditions in
                    // updatePendingProgress.
                    holder.btEditCheckin.setVisibility(View.VISIBLE);
                    holder.btCheckin.setVisibility(View.INVISIBLE);

                    holder.btEditCheckin.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.register_button_background));
                    holder.containerIvStates.setVisibility(View.VISIBLE);
                    holder.tvStateCheckin.setText(context.getString(R.string.complete_checkin));
                    holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_smile_selfie));

                    updatePendingProgress(holder, progress, holder.progressBar, item, holder.tvMatching);

                    holder.clMain.setEnabled(true);
                }

            } else {
                // ##### Tratamiento de CheckIn's PRISTINE, sin información - INIT

                holder.tvStateCheckin.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.txt_reservation_room));
                // This branch and the add-guest branch above are the only places btCheckin becomes
                // visible, which routes the click to onCheckInClick instead of the card.
                holder.tvStateCheckin.setTextSize(13);
                holder.tvStateCheckin.setText(context.getString(R.string.check_in_add_guest));
                holder.btCheckin.setVisibility(View.VISIBLE);

                holder.tvName.setVisibility(View.INVISIBLE);

                holder.tvMatching.setVisibility(View.INVISIBLE);

                holder.btCheckin.setText(context.getString(R.string.check_in_do));
                holder.containerIvStates.setVisibility(View.INVISIBLE);

                // Desactivamos la tarjeta; el clic lo gestiona el botón
                holder.clMain.setEnabled(false);
            }

            // Badges are refreshed for every non-null item, whatever card state was chosen.
            updateBadge(item.getIdentificationStatus(), holder.ivPassportBadge);
            updateBadge(item.getSelfieStatus(), holder.ivSelfieBadge);
            updateBadge(item.getSignStatus(), holder.ivSignBadge);

            // Listener de cada tarjeta CheckIn al pulsar sobre ella.
            if (holder.btCheckin.getVisibility() == View.VISIBLE)
                holder.btCheckin.setOnClickListener(v -> onCheckInClick(position, v));
            else {
                // The lambdas capture the bind-time position; with btCheckin invisible, the card
                // and edit button get the listeners instead of the check-in button.
                holder.clMain.setOnClickListener(v -> onCardClick(position, v));
                holder.btEditCheckin.setOnClickListener(v -> onEditClick(position, v));

            }
        }
    }
    /**
     * Loads the drawable placeholder center-cropped with corners rounded by 16 pixels.
     */
    public final void loadPlaceholder(ImageView imageView) {
        Glide.with(context)
                .load(R.drawable.ic_lockup_placeholder_24)
                .transform(new CenterCrop(), new RoundedCorners(16))
                .into(imageView);
    }

    public final void loadSelfie(File selfie, ImageView imageView) {
        // Both Glide caches are skipped, and the signature is the byte length plus the
        // last-modified time, so a 2048-byte file modified at time T gets the key 2048 + T.
        if (selfie.exists()) {
            Glide.with(context)
                    .load(selfie)
                    .transform(new CenterCrop(), new RoundedCorners(16))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .signature(new ObjectKey(selfie.length() + selfie.lastModified())) // Signature changes whenever the file changes, invalidating the cache
                    .into(imageView);
        } else {
            loadPlaceholder(imageView);
        }
    }

    public final int mode;

    /**
     * Receives the tracker resolved in notifyTrackerSelected; for positions other than 0 it is
     * never null.
     */
    public interface TrackerListener {
        void onTrackerSelected(String tracker);
    }

    // Definición de la cantidad de items que habrá en el RecyclerView
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Reemplaza los items del RecyclerView y refresca su visualización en la app

    public void setData(List<CheckIn> newItems, Date checkinDate, Date checkoutDate, String signMode) {
        // Refills the final list in place, so newItems must not be null; the full refresh rebinds
        // every visible row with the new dates and sign mode.
        this.items.clear();
        this.items.addAll(newItems);
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.signMode = signMode;
        this.notifyDataSetChanged();
    }

    public void addItem(CheckIn item){
        // Appends at the end and redraws the whole list rather than just the new row.
        items.add(item);

        // Notifica al RecyclerView que los datos han cambiado
        notifyDataSetChanged();
    }

    /**
     * && binds before ||, so the centered percentage shows when identification and selfie are both
     * 0, or whenever the sign is -1. Example: -1, 0, -1 shows it; -1, 2, 0 keeps tvMatching
     * hidden.
     */
    public final void updatePendingProgress(@NonNull CheckInViewHolder holder, int percentage, ProgressBar progressBar, CheckIn item, TextView textView) {
        if((item.getIdentificationStatus() == 0) && (item.getSelfieStatus() == 0) || item.getSignStatus() == -1 ) {
            centerMatchingViews(holder);
            updateProgress(percentage, progressBar, textView);
        }
    }

    /**
     * Coloca el TextView de coincidencia en la parte superior del ConstraintLayout
     * y el ProgressBar justo debajo de él.
     */
    public final void centerMatchingViews(@NonNull CheckInViewHolder holder) {
        // Lados: 3 = arriba, 4 = abajo; 0 = el propio padre
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning copies the card's current constraints, so only the two edited views change on
        // applyTo. Bottom links are cleared first so the new top links alone place them; the
        // margins 20 and 8 are in pixels.
        constraintSet.clone(holder.clMain);
        constraintSet.clear(holder.tvMatching.getId(), 4);
        constraintSet.clear(holder.progressBar.getId(), 4);
        constraintSet.connect(holder.tvMatching.getId(), 3, 0, 3, 20);
        constraintSet.connect(holder.progressBar.getId(), 3, holder.tvMatching.getId(), 4, 8);
        constraintSet.applyTo(holder.clMain);
    }

    /**
     * Below 40, negatives included, the low drawable is used, 40 to 79 the medium one, 80 and up
     * the full one; 39, 40 and 80 each land in a different band. The text is the formatted string
     * plus a percent sign.
     */
    public final void updateProgress(int percentage, ProgressBar progressBar, TextView textView) {
        if (percentage < 40) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_rounded_ko));
        } else if (percentage >= 40 && percentage < 80) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_rounded_medium));
        } else if (percentage >= 80) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_rounded));
        }
        progressBar.setProgress(percentage);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getString(R.string.check_in_percentage, percentage) + "%");
    }

    /**
     * Statuses 0, 1 and 2 show the circular badge tinted pending, theme error color and ok; any
     * other value, such as -1, hides the badge, though the not-sent tint is still applied.
     */
    public final void updateBadge(int status, ImageView imageView) {
        int color;

        switch (status) {
            case 0:
                color = androidx.core.content.ContextCompat.getColor(context, R.color.checkin_validate_pending);
                imageView.setImageResource(R.drawable.badge_circular);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 1:
                color = androidx.core.content.ContextCompat.getColor(context, ThemeResolver.getCheckInErrorColor(context));
                imageView.setImageResource(R.drawable.badge_circular);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                color = androidx.core.content.ContextCompat.getColor(context, R.color.checkin_validate_ok);
                imageView.setImageResource(R.drawable.badge_circular);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                color = androidx.core.content.ContextCompat.getColor(context, R.color.checkin_validate_not_send);
                imageView.setVisibility(View.GONE);
        }

        imageView.setColorFilter(color);
    }

    /**
     * Fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind fills them all in the constructor.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_main)
        ConstraintLayout clMain;
        @BindView(R.id.tv_name_guest)
        AutofitTextView tvName;
        @BindView(R.id.iv_checkin_profile)
        ImageView ivCheckinProfile;
        @BindView(R.id.btn_matching)
        ProgressBar progressBar;
        @BindView(R.id.btn_check_in)
        Button btCheckin;
        @BindView(R.id.tv_state_checkin)
        TextView tvStateCheckin;
        @BindView(R.id.iv_passport_badge)
        ImageView ivPassportBadge;
        @BindView(R.id.iv_selfie_badge)
        ImageView ivSelfieBadge;
        @BindView(R.id.iv_sign_badge)
        ImageView ivSignBadge;
        @BindView(R.id.container_iv_states)
        LinearLayout containerIvStates;
        @BindView(R.id.tv_matching)
        TextView tvMatching;
        @BindView(R.id.tv_check_in)
        TextView tvCheckin;
        @BindView(R.id.tv_check_out)
        TextView tvCheckOut;
        @BindView(R.id.bt_edit_checkin)
        Button btEditCheckin;

        public CheckInViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The three click handlers act the same: the clicked view is ignored and only the position
     * counts.
     */
    public final void onCheckInClick(int position, View v) {
        notifyTrackerSelected(position);
    }

    public final void onCardClick(int position, View v) {
        notifyTrackerSelected(position);
    }

    public final void onEditClick(int position, View v) {
        notifyTrackerSelected(position);
    }

    public void setTrackerListener(TrackerListener trackerListener) {
        this.trackerListener = trackerListener;
    }

    /**
     * Does nothing without a listener. Position 0 reports the current tracker from shared
     * preferences whatever item sits there; other positions report that item's tracker, with null
     * turned into an empty string.
     */
    public final void notifyTrackerSelected(int position) {
        if (trackerListener != null) {
            String tracker;
            if (position == 0) {
                tracker = SharedPreferencesManager.get(context).getCurrentTracker();
            } else {
                tracker = items.get(position).getTracker();
                if (tracker == null) {
                    tracker = "";
                }
            }
            trackerListener.onTrackerSelected(tracker);
        }
    }
    /**
     * Splits on single spaces, passes each piece through Utilities.normalizeCapitalization, trims
     * it and joins the pieces with single spaces, then trims the ends.
     */
    public final String formatName(String name) {
        String formattedName = "";
        for (String s : name.split(" ")) {
            formattedName += " " + Utilities.normalizeCapitalization(s).trim();
        }
        return formattedName.trim();
    }
}
