/*
 * A bottom-sheet dialog that leads from a device list to an action list, then to a loading view
 * and finally a success or error state. newInstance stores the context, devices and listener in
 * fields, and onCreateView binds the views and calls setupDevices, which shows the device list or,
 * with a single device, reports it straight away. Choices go to the ElevatorListener; showActions,
 * showActivating, onActivationResult and onOpenDoorResult move the screen on, and every error
 * helper goes through showState. The list, loading and state layouts are swapped by visibility,
 * and the state-building methods do nothing unless the fragment is added.
 */
package es.dorbelor.app.ui.actionlist.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import amenity.Amenity;
import amenity.AmenityType;

import app.base.ViewLifecycle;
import app.util.AppUtilsKt;
import app.util.Utilities;

import com.activeandroid.util.Log;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.ui.actionlist.adapter.ActionAdapter;
import es.dorbelor.app.ui.devicelist.adapter.DeviceAdapter;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

public class ElevatorListDialog extends BottomSheetDialogFragment implements ViewLifecycle {

    public ElevatorListener listener;

    /**
     * Null or empty leaves the device list blank and reports nothing.
     */
    public List<Device> devices;

    public LinearLayout listLayout;
    public RecyclerView elevatorsRecycler;

    public RecyclerView actionsRecycler;

    public LinearLayout loadingLayout;
    public TextView loadingMessage;
    public LottieAnimationView loadingAnimation;

    public LinearLayout stateLayout;
    public ImageView stateIcon;
    public TextView successText;
    public TextView messageText;

    public Context context;

    public static ElevatorListDialog newInstance(Context context, List<Device> devices, ElevatorListener listener) {
        ElevatorListDialog dialog = new ElevatorListDialog();
        dialog.context = context;
        dialog.devices = devices;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * position is used as an index into devices, the list handed to the DeviceAdapter in
     * setupDevices.
     */
    public final void onDeviceSelected(int position) {
        if (listener != null)
            listener.onDeviceSelected(devices.get(position));
    }

    /**
     * Returns null as Unit so it can be the Kotlin lambda body run from showState; isAdded is
     * checked when the lambda runs, not when showState is called.
     */
    public final Unit showErrorState(int success, Object message) {
        if (isAdded()) {
            listLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            stateIcon.setImageResource(R.drawable.error_bulb);
            successText.setText(context.getString(success));

            // The message is either a string resource id or already resolved text
            if (message instanceof Integer)
                messageText.setText(context.getString((int) message));
            else
                messageText.setText((String) message);

            stateLayout.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * Picks texts by comparing amenity.toString() with AmenityType names. ELEVATOR,
     * ELEVATOR_TYPE_1 and ELEVATOR_TYPE_4 fill successText, pad it 80 px at the bottom and hide
     * messageText; ELEVATOR_TYPE_2 and ELEVATOR_TYPE_3 only set messageText and leave successText
     * as it was. Any other value changes just the icon before the state layout is shown.
     */
    public final Unit showActivatedState(Amenity amenity, String hotelName) {
        if (isAdded()) {
            listLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            stateIcon.setImageResource(R.drawable.correct_bulb);

            String amenityString = amenity.toString();
            if (amenityString.equals(AmenityType.ELEVATOR.name())) {
                successText.setText(context.getString(R.string.activated_elevator_ok));
                successText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);

            } else if (amenityString.equals(AmenityType.ELEVATOR_TYPE_1.name())) {
                successText.setText(context.getString(R.string.activated_elevator_type_1));
                successText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);

            } else if (amenityString.equals(AmenityType.ELEVATOR_TYPE_2.name())) {
                messageText.setText(context.getString(R.string.activated_elevator_type_2, hotelName));

            } else if (amenity.toString().equals(AmenityType.ELEVATOR_TYPE_3.name())) {
                messageText.setText(context.getString(R.string.activated_elevator_type_3));

            } else if (amenityString.equals(AmenityType.ELEVATOR_TYPE_4.name())) {
                String str = context.getString(R.string.activated_elevator_type_4, hotelName);
                successText.setText(str);
                Utilities.highlightText(successText, hotelName, getActivity());
                successText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);
            }
            stateLayout.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * position indexes the same actions list given to the ActionAdapter in showActions.
     */
    public final void onActionSelected(Device device, List<Action> actions, int position) {
        if (listener != null)
            listener.onActionSelected(device, actions.get(position));
    }

    /**
     * Example: two devices fill elevatorsRecycler and wait for a tap; one device skips the list
     * and goes straight to listener.onDeviceSelected; null or none does nothing.
     */
    public final void setupDevices() {
        if (devices != null && devices.size() > 1) {
            final DeviceAdapter adapter = new DeviceAdapter(true);
            elevatorsRecycler.setAdapter(adapter);
            adapter.setDevices(devices);
            adapter.setOnItemClickListener(this::onDeviceSelected);

        } else if (devices != null && devices.size() == 1) {
            if (listener != null)
                listener.onDeviceSelected(devices.get(0));
        }
    }

    /**
     * Hands showErrorState to AppUtilsKt.runOnDispatcher with the main dispatcher; msg may be a
     * string resource id or ready text, as showErrorState accepts both.
     */
    public final void showState(int title, Object msg) {
        AppUtilsKt.runOnDispatcher(() -> showErrorState(title, msg), Dispatchers.getMain());
    }

    public final void postActivatedState(Amenity amenityType, String name) {
        AppUtilsKt.runOnDispatcher(() -> showActivatedState(amenityType, name), Dispatchers.getMain());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment reads the style when it builds its dialog.
        setStyle(STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list_actions, container, false);

        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        listLayout = view.findViewById(R.id.ll_list);
        elevatorsRecycler = view.findViewById(R.id.rv_elevators);
        actionsRecycler = view.findViewById(R.id.rv_actions);
        loadingLayout = view.findViewById(R.id.ll_cargando);
        stateLayout = view.findViewById(R.id.ll_state);
        stateIcon = view.findViewById(R.id.iv_state);
        successText = view.findViewById(R.id.tv_succes);
        messageText = view.findViewById(R.id.tv_msg);
        loadingAnimation = view.findViewById(R.id.lav_loading);
        loadingMessage = view.findViewById(R.id.tv_cargando_msg);

        // Runs after all views are bound, so a listener that reacts at once to a single device
        // finds them set.
        setupDevices();
        return view;
    }

    /**
     * Hides the lists and starts the loading animation, with deviceName formatted into the
     * message; onOpenDoorResult is the method here that cancels the animation.
     */
    public void showActivating(String deviceName) {
        if (isAdded()) {
            listLayout.setVisibility(View.GONE);

            loadingAnimation.playAnimation();
            loadingMessage.setText(context.getString(R.string.activating_action, deviceName));
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success posts the activated state for amenityType and name; failure shows the generic error
     * with the no_activated message. Nothing happens once the fragment is no longer added.
     */
    public void onActivationResult(boolean success, Amenity amenityType, String name) {
        if (isAdded()) {
            if (success)
                postActivatedState(amenityType, name);
            else
                showState(R.string.error, R.string.no_activated);
        }
    }

    /**
     * With exactly one action it goes straight to the listener and the lists stay as they are;
     * otherwise, an empty list included, the device list is swapped for a new ActionAdapter over
     * these actions. Example: three actions give three rows, and tapping the second reports
     * actions.get(1).
     */
    public void showActions(List<Action> actions, Device device) {
        if (actions.size() == 1) {
            if (listener != null) {
                listener.onActionSelected(device, actions.get(0));
            }
        } else {
            elevatorsRecycler.setVisibility(View.GONE);
            actionsRecycler.setVisibility(View.VISIBLE);
            final ActionAdapter adapter = new ActionAdapter();
            adapter.setActions(actions);
            actionsRecycler.setAdapter(adapter);
            adapter.setItemClickListener((position) -> onActionSelected(device, actions, position));
        }
    }

    /**
     * Stops the loading animation either way; on success nothing else changes here, so the loading
     * view stays until another state is shown.
     */
    public void onOpenDoorResult(boolean success) {
        if (isAdded()) {
            loadingAnimation.cancelAnimation();
            if (!success)
                showState(R.string.error_open_door, R.string.no_activated);
        }
    }

    /**
     * Each helper below pairs a title resource with a message for showState; only showErrorMessage
     * passes ready text instead of a resource id.
     */
    public void showBluetoothError() {
        showState(R.string.activate_bluetooth, R.string.no_hay_bluetooth);
    }

    public void showElevatorNearError() {
        showState(R.string.error_device_near, R.string.no_hay_ascensor);
    }

    public void showInvalidKeyError() {
        showState(R.string.error, R.string.msg_error_not_valid_key);
    }

    public void showErrorMessage(String error) {
        showState(R.string.error, error);
    }

    public void showWrongRoomError() {
        showState(R.string.error, R.string.msg_error_wrong_room);
    }

    public void showWifiError() {
        showState(R.string.atencion, R.string.no_hay_wifi);
    }

    // Showing after the state was saved throws; the dialog is then just not shown
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d("ActionListDialog", "Exception", e);
        }
    }


    /**
     * May be null; every call site in this dialog checks it before calling.
     */
    public interface ElevatorListener {
        void onDeviceSelected(Device device);

        void onActionSelected(Device device, Action action);
    }

}
