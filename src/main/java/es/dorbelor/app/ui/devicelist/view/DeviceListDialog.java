/*
 * A bottom sheet that lists a guest's devices and then shows the progress and outcome of opening
 * one of them. It switches between sibling panels (device list, action list, loading, result
 * state, intercom code and logo prompt) by toggling their visibility. The user's choices go out
 * through Callbacks, and the host answers by calling the show* methods. Most of those methods
 * check isAdded() before touching views, and several are routed through AppUtilsKt.runOnDispatcher
 * with Kotlin's main dispatcher. The fields selectedDevice and selectedIndex carry the choice
 * between taps on the list, the intercom button and the state button.
 */
package es.dorbelor.app.ui.devicelist.view;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import amenity.Amenity;
import amenity.AmenityType;

import app.util.AppUtilsKt;
import app.util.Utilities;

import com.activeandroid.util.Log;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;
import es.dorbelor.app.ui.actionlist.adapter.ActionAdapter;
import es.dorbelor.app.ui.devicelist.adapter.DeviceAdapter;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * Its inputs arrive as plain fields set by newInstance rather than as fragment arguments, so the
 * instance has to be built through newInstance before show is called.
 */
public class DeviceListDialog extends BottomSheetDialogFragment {

    // Constantes :
    private static final String TAG = "DeviceListDialog";
    /**
     * These are asset file names handed to LottieAnimationView.setAnimation(String). The
     * left/right pairs match the CYLINDER_LEFT and CYLINDER_RIGHT choices in showDoorAnimation.
     */
    private static final String ANIMATION_CLOSE_DOOR = "close_door_left.json";
    private static final String ANIMATION_OPTION_CLOSE_DOOR = "close_door_right.json";
    private static final String ANIMATION_OPEN_INTERCOM = "open_portal_with_code.json";
    private static final String ANIMATION_OPEN_DOOR_ONE_CYLINDER = "open_door_to_left.json";
    private static final String ANIMATION_OPEN_DOOR_TWO_CYLINDER = "open_door_to_right.json";


    /**
     * All text lookups go through this stored Context rather than the fragment's own, so it must
     * be non-null before any view method runs.
     */
    public Context context;

    public List<Device> devices;
    /**
     * This is set only by showIntercomCode and cleared when onDoorOpenResult reports failure. When
     * it is non-null, both open paths use it with remote=true instead of the list entry at
     * selectedIndex.
     */
    public Device selectedDevice;
    /**
     * It is passed unchanged to every onDeviceSelected and onOpenDoor call.
     */
    public boolean doorOpen;
    /**
     * When true, a list holding one non-ASSAABLOY/SOLLAVIA device is still shown as a list instead
     * of being selected at once.
     */
    public boolean singleDevice;
    /**
     * It starts at 0 and is written by device taps and also by action taps. onActionButtonClick
     * reads it as an index into devices, so the last tap of either kind decides which device is
     * retried.
     */
    public int selectedIndex;
    public Callbacks callbacks;
    public DeviceAdapter deviceAdapter;
    public ActionAdapter actionAdapter;

    // Views

    public ImageView logoImage, stateIcon;
    /**
     * These are the panels whose visibility the show* methods swap. actionsListLayout is not bound
     * in onCreateView; it is assigned only when setupActionList first runs, so it stays null until
     * showActions is called.
     */
    public LinearLayout devicesLayout, loadingLayout, stateLayout, actionsListLayout, wifiIntercomLayout, assaAbloyLayout;
    public TextView titleText, messageText, intercomCodeText, loadingText, loadingMessageText, devicesTitleText, actionsTitleText;
    public Button actionButton;

    public LottieAnimationView loadingAnimation, openAnimation, intercomAnimation;

    /**
     * The list and the callbacks are stored as given, so later changes to that list by the caller
     * are seen here as well.
     */
    public static DeviceListDialog newInstance(boolean doorOpen, List<Device> devices, Context context, boolean singleDevice, Callbacks callbacks) {
        DeviceListDialog deviceListDialog = new DeviceListDialog();
        deviceListDialog.devices = devices;
        deviceListDialog.doorOpen = doorOpen;
        deviceListDialog.context = context;
        deviceListDialog.singleDevice = singleDevice;
        deviceListDialog.callbacks = callbacks;
        return deviceListDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to apply to this
        // sheet.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list_devices, container, false);
        // requestFeature has to be called before the window's content is set. Calling it here,
        // while the view is still being inflated, satisfies that rule.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        logoImage = view.findViewById(R.id.iv_logo_aa);
        devicesLayout = view.findViewById(R.id.ll_list_devices);
        loadingLayout = view.findViewById(R.id.ll_cargando);
        stateLayout = view.findViewById(R.id.ll_state);
        titleText = view.findViewById(R.id.tv_succes);
        messageText = view.findViewById(R.id.tv_msg);
        actionButton = view.findViewById(R.id.bt_state_succes);
        stateIcon = view.findViewById(R.id.iv_state);
        loadingAnimation = view.findViewById(R.id.lav_loading);
        openAnimation = view.findViewById(R.id.lav_animation_open);
        wifiIntercomLayout = view.findViewById(R.id.ll_open_wifi_intercom);
        assaAbloyLayout = view.findViewById(R.id.ll_open_assa_abloy);
        intercomCodeText = view.findViewById(R.id.tv_code_intercom);
        Button openPortalButton = view.findViewById(R.id.bt_open);
        intercomAnimation = view.findViewById(R.id.lav_animation_open_intercom);
        loadingText = view.findViewById(R.id.tv_cargando);
        loadingMessageText = view.findViewById(R.id.tv_cargando_msg);
        devicesTitleText = view.findViewById(R.id.tituloListaDispositivos);
        actionsTitleText = view.findViewById(R.id.tituloListaActions);

        // Both buttons are wired before any device is selected, because onDeviceSelected may call
        // straight back into the show* methods during this same onCreateView.
        actionButton.setOnClickListener(right -> onActionButtonClick(right));
        openPortalButton.setOnClickListener(this::onOpenPortalClick);

        // Only the first device's type is checked. An ASSAABLOY or SOLLAVIA device at index 0 is
        // selected at once, whatever the list size. A single other device is selected at once
        // unless singleDevice asks for the list to be shown anyway.
        if (devices != null) {
            // When devices is null, none of these branches run and the inflated layout is returned
            // with its default visibility.
            if (!devices.isEmpty()) {
                if (devices.get(0).getDeviceType() == DeviceType.ASSAABLOY || devices.get(0).getDeviceType() == DeviceType.SOLLAVIA) {
                    if (callbacks != null) {
                        callbacks.onDeviceSelected(devices.get(0), doorOpen, false);
                    }
                } else {
                    if (devices.size() == 1 && !singleDevice) {
                        devicesLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        if (callbacks != null) {
                            callbacks.onDeviceSelected(devices.get(0), doorOpen, false);
                        }

                    } else {
                        setupDeviceList(view);
                    }
                }
            } else {
                // For an empty list the state panel shows a warning with no button, since
                // showEmptyDevices passes retry, checkin and verifyCheckin all as false.
                showEmptyDevices();
            }
        }

        return view;
    }

    /**
     * These helpers differ only in the strings and the button mode they pass. Those that pass
     * retry=true give the state button a "try again" label, and onActionButtonClick treats that
     * label as a request to open the door again.
     */
    public void showBluetoothRequired() {
        showStateMessage(R.string.activate_bluetooth, R.string.no_hay_bluetooth, true, false, false);
    }

    public void showDeviceNotNear() {
        showStateMessage(R.string.error_device_near, R.string.no_hay_dispositivo, true, false, false);
    }

    public void showNoWifi() {
        showStateMessage(R.string.atencion, R.string.no_hay_wifi, true, false, false);
    }

    /**
     * This is the only helper that passes a String rather than a resource id. showStateWithButton
     * tells the two apart with instanceof Integer.
     */
    public void showErrorMessage(String message) {
        showStateMessage(R.string.error, message, false, false, false);
    }

    public void showInvalidKey() {
        showStateMessage(R.string.error, R.string.msg_error_not_valid_key, false, false, false);
    }

    public void showEmptyDevices() {
        showStateMessage(R.string.atencion, R.string.empty_devices, false, false, false);
    }

    /**
     * Passing a null amenity and empty strings makes showElevatorState fall to its generic "come
     * in" text with no animation.
     */
    public void showDefaultState() {
        if (isAdded()) {
            showElevatorAsync(null, "", "");
        }
    }

    /**
     * The check-in button label chosen here is matched against by onActionButtonClick, which then
     * calls onCheckIn and dismisses the sheet.
     */
    public void showNoSentCheckin() {
        showStateMessage(R.string.atencion, R.string.no_sent_checkin, false, true, false);
    }

    public void showNoVerifiedCheckin() {
        showStateMessage(R.string.atencion, R.string.no_verified_checkin, false, false, true);
    }

    public void showWrongRoom() {
        showStateMessage(R.string.error, R.string.msg_error_wrong_room, false, false, false);
    }

    /**
     * The field is replaced before setupDeviceList runs, because the click listener created there
     * looks indexes up in this.devices. Nothing happens if the view is not yet created.
     */
    public void updateDeviceList(List<Device> devices) {
        if (getView() != null) {
            this.devices = devices;
            setupDeviceList(getView());
            deviceAdapter.setDevices(devices);
            devicesLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both loading texts are hidden here, so only the animation shows. showOpeningDoor is the
     * variant that fills in those texts.
     */
    public void showLoading() {
        if (isAdded()) {
            loadingText.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMessageText.setVisibility(View.GONE);
            loadingAnimation.playAnimation();
        }
    }

    /**
     * A successful result only stops the animation and leaves the screen for a later show* call.
     * On failure, selectedDevice is cleared so the retry button falls back to the device at
     * selectedIndex.
     */
    public void onDoorOpenResult(boolean success) {
        if (isAdded()) {
            loadingAnimation.cancelAnimation();
            if (!success) {
                showStateMessage(R.string.error_open_door, R.string.default_error, true, false, false);
                selectedDevice = null;
            }
        }
    }

    /**
     * The work is deferred through runOnDispatcher on Kotlin's main dispatcher. The target methods
     * return Unit so they can form the lambda's body.
     */
    public void showKeyUnavailableAsync() {
       AppUtilsKt.runOnDispatcher(() -> showKeyUnavailableState(), Dispatchers.getMain());
    }

    public void showOpeningAsync() {
        AppUtilsKt.runOnDispatcher(() -> showOpeningInProgress(), Dispatchers.getMain());
    }

    /**
     * The message is typed Object so that callers can pass either a string resource id (boxed to
     * Integer) or a ready String. Interpretation is left to showStateWithButton.
     */
    public final void showStateMessage(@StringRes int title, Object errorMessage, boolean retry, boolean checkin, boolean verifyCheckin) {
        AppUtilsKt.runOnDispatcher(() -> showStateWithButton(title, errorMessage, retry, checkin, verifyCheckin), Dispatchers.getMain());
    }

    public final void showElevatorAsync(Amenity amenity, String goTo, String animation) {
        AppUtilsKt.runOnDispatcher(() -> showElevatorState(amenity, goTo, animation), Dispatchers.getMain());
    }

    /**
     * tipoDoor is formatted into R.string.abriendo unless activating is true, in which case a
     * fixed text replaces it. When abierto is false, loadingMessageText keeps whatever text it had
     * before.
     */
    public void showOpeningDoor(boolean abierto, String tipoDoor,boolean activating) {
        if(isAdded()){
            if(abierto){
                loadingMessageText.setText(context.getString(R.string.guest_identified_msg));

            }
            if(!activating){
                loadingText.setText(context.getString(R.string.abriendo, tipoDoor));
            }else{
                loadingText.setText(context.getString(R.string.activating));
            }

            // These null checks matter for actionsListLayout, which stays null until showActions
            // has been called.
            if (devicesLayout != null) {
                devicesLayout.setVisibility(View.GONE);
            }
            if (actionsListLayout != null) {
                actionsListLayout.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }

    }

    /**
     * The logo is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    public void showLogoPrompt() {
        if (isAdded()) {
            assaAbloyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.GONE);
            logoImage.setVisibility(View.INVISIBLE);
            stateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This picks a Lottie asset and hands it to showElevatorAsync. For example, CYLINDER_LEFT with
     * abierto=false gives close_door_left.json, while CYLINDER_RIGHT with abierto=true gives
     * open_door_to_right.json. The KEYPAD types ignore abierto.
     */
    public void showDoorAnimation(boolean abierto, DeviceType deviceType,String intercomCode,Amenity amenity) {
        if(isAdded()){

            String ANIMATION_OPEN;

            if (deviceType == DeviceType.CYLINDER_LEFT) {
                if (!abierto) {
                    ANIMATION_OPEN = ANIMATION_CLOSE_DOOR;
                } else {
                    ANIMATION_OPEN = ANIMATION_OPEN_DOOR_ONE_CYLINDER;
                }
            } else if (deviceType == DeviceType.CYLINDER_RIGHT) {
                if (!abierto) {
                    ANIMATION_OPEN = ANIMATION_OPTION_CLOSE_DOOR;
                } else {
                    ANIMATION_OPEN = ANIMATION_OPEN_DOOR_TWO_CYLINDER;
                }
            } else if (deviceType == DeviceType.KEYPAD_CYLINDER_RIGHT) {
                ANIMATION_OPEN = ANIMATION_OPEN_DOOR_TWO_CYLINDER;
            } else if (deviceType == DeviceType.KEYPAD_CYLINDER_LEFT) {
                ANIMATION_OPEN = ANIMATION_OPEN_DOOR_ONE_CYLINDER;
            } else if (deviceType == DeviceType.AIR && !intercomCode.isEmpty()) {
                ANIMATION_OPEN = ANIMATION_OPEN_INTERCOM;
            } else {
                ANIMATION_OPEN = "";
            }

            // The intercom code doubles as the goTo text here, so elevator amenities that format
            // goTo will show this value.
            showElevatorAsync(amenity,intercomCode, ANIMATION_OPEN);
        }

    }

    /**
     * Unlike most show* methods, this one does not check isAdded(), and it needs getView() to be
     * non-null for setupActionList.
     */
    public void showActions(Device device, List<Action> actions) {
        devicesLayout.setVisibility(View.GONE);
        actionsTitleText.setText(context.getResources().getString(R.string.choose_actions));
        setupActionList(getView(), device, actions);
    }

    /**
     * Dismissing after the host's state has been saved throws IllegalStateException. Here that is
     * logged instead of being propagated.
     */
    public void dismissSafely() {
        try {
            this.dismiss();
        } catch (IllegalStateException e) {
            Log.d(TAG, "Exception", e);
        }
    }

    /**
     * Because devices, context and callbacks live only in fields, a recreated instance starts with
     * them null, and onCreateView then skips the device handling.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved.
    }

    /**
     * Like dismissSafely, this turns the IllegalStateException that FragmentManager throws for a
     * late commit into a log entry.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d(TAG, "Exception", e);
        }
    }

    /**
     * A new adapter is created on every call, so earlier listeners are dropped. devices must be
     * non-null, because size() drives the plural title (for example, 1 selects the singular form
     * and 3 the plural).
     */
    public final void setupDeviceList(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.list_devices_boton);
        deviceAdapter = new DeviceAdapter(false);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setDevices(devices);


        deviceAdapter.setOnItemClickListener(this::onDeviceClicked);

        recyclerView.getAdapter().notifyDataSetChanged();

        devicesTitleText.setText(context.getResources().getQuantityText(R.plurals.titulo_dialogo_dispositivos, devices.size()));
    }

    public final void setupActionList(View view, Device device, List<Action> actions) {

        // This is where actionsListLayout is first bound. Other methods null-check it for that
        // reason.
        actionsListLayout = view.findViewById(R.id.ll_list_actions);
        actionsListLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.list_actions_boton);
        actionAdapter = new ActionAdapter();
        recyclerView.setAdapter(actionAdapter);
        actionAdapter.setActions(actions);

        // The lambda captures this call's device and actions, so a tap always resolves against the
        // list that was shown. The lambda parameter shadows the selectedIndex field.
        actionAdapter.setItemClickListener( selectedIndex -> onActionSelected(device,actions,selectedIndex));

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The index comes from the adapter and is looked up in this.devices, which must be the same
     * list the adapter was given.
     */
    public final void onDeviceClicked(int index) {
        selectedIndex = index;
        Device clickedDevice = devices.get(index);
        if (clickedDevice != null) {
            if (callbacks != null) {
                callbacks.onDeviceSelected(clickedDevice, doorOpen, false);
            }

        }
    }

    /**
     * selectedIndex is only updated when callbacks is set, and it then holds an action index
     * rather than a device index.
     */
    public final void onActionSelected(Device device,List<Action> actions,int index) {
        if (callbacks != null) {
            selectedIndex = index;
            callbacks.onActionSelected(device, actions.get(index));
        }
    }

    /**
     * This works only after showIntercomCode has set selectedDevice. Otherwise the tap is ignored
     * and the intercom panel stays visible.
     */
    public final void onOpenPortalClick(View right) {
        if (selectedDevice != null && callbacks != null) {
            wifiIntercomLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            callbacks.onOpenDoor(selectedDevice, doorOpen, true, false, selectedDevice.getDoorTypeName());
        }
    }

    /**
     * Storing the device here is what lets onOpenPortalClick and the retry path open the same
     * device with remote=true.
     */
    public void showIntercomCode(String code, Device device) {
        selectedDevice = device;
        wifiIntercomLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        devicesLayout.setVisibility(View.GONE);
        assaAbloyLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        intercomCodeText.setText(code);
        intercomAnimation.setAnimation(ANIMATION_OPEN_INTERCOM);
        intercomAnimation.playAnimation();



    }

    /**
     * The branch is chosen by comparing the button's current text with string resources, so the
     * label set in showStateWithButton is the state that decides what a tap does.
     */
    private void onActionButtonClick(View right) {



        if (actionButton.getText().equals(context.getString(R.string.aceptar_y_continuar))) {
            dismiss();
        }else if (actionButton.getText().equals(context.getString(R.string.info_dialog_do_check_in))) {
            if (callbacks != null) {
                callbacks.onCheckIn();
                dismiss();
            }
        }else {
            // Any other label, such as "try again" or "review check-in", hides every panel except
            // loading and asks the host to open the door again.
            devicesLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            wifiIntercomLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.GONE);
            if (callbacks != null) {
                // Without an intercom device, the device at selectedIndex is used with
                // remote=false. For example, after tapping entry 2 in the list, devices.get(2) is
                // reopened.
                if (selectedDevice == null) {
                    callbacks.onOpenDoor(devices.get(selectedIndex), doorOpen, false, false, devices.get(selectedIndex).getDoorTypeName());
                } else {
                    callbacks.onOpenDoor(selectedDevice, doorOpen, true, false, selectedDevice.getDoorTypeName());
                }

            }
        }
    }

    /**
     * The result panel is chosen by comparing amenity.toString() with AmenityType names. A null
     * amenity gives "", which matches none of them and falls to the generic branch.
     */
    public final Unit showElevatorState(Amenity amenity, String goTo, String animation) {
        if (isAdded()) {
            if (devicesLayout != null) {
                devicesLayout.setVisibility(View.GONE);
            }
            if (actionsListLayout != null) {
                actionsListLayout.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.ic_state_ok);
            String drawerAmenity = "";
            if(amenity!=null){
                drawerAmenity = amenity.toString();
            }
            if (drawerAmenity.equals(AmenityType.ELEVATOR.name())) {
                titleText.setText(context.getString(R.string.activated_elevator_ok));
                titleText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);
            } else if (drawerAmenity.equals(AmenityType.ELEVATOR_TYPE_1.name())) {
                titleText.setText(context.getString(R.string.activated_elevator_type_1));
                titleText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);
            } else if (drawerAmenity.equals(AmenityType.ELEVATOR_TYPE_2.name())) {
                messageText.setText(context.getString(R.string.activated_elevator_type_2, goTo));
                messageText.setPadding(0, 0, 0, 80);
            } else if (amenity != null && amenity.toString().equals(AmenityType.ELEVATOR_TYPE_3.name())) {
                messageText.setText(context.getString(R.string.activated_elevator_type_3));
            } else if (drawerAmenity.equals(AmenityType.ELEVATOR_TYPE_4.name())) {
                String titleToElevator = context.getString(R.string.activated_elevator_type_4, goTo);

                titleText.setText(titleToElevator);
                // The title is set first so that highlightText can find the goTo substring inside
                // it.
                Utilities.highlightText(titleText, goTo, getActivity());

                titleText.setPadding(0, 0, 0, 80);
                messageText.setVisibility(View.GONE);
            } else {
                titleText.setText(context.getString(R.string.come_in));
                messageText.setText(context.getString(R.string.mdg_open_door_ok));
                messageText.setPadding(0, 0, 0, 80);
            }
            actionButton.setVisibility(View.GONE);
            // An empty name leaves openAnimation untouched, so an animation from an earlier call
            // stays as it was.
            if (!animation.isEmpty()) {
                openAnimation.setVisibility(View.VISIBLE);
                openAnimation.setAnimation(animation);
                openAnimation.playAnimation();
            }
            stateLayout.setVisibility(View.VISIBLE);
        }


        return null;
    }

    /**
     * This runs on the main dispatcher and then calls showStateMessage, which dispatches again
     * before drawing.
     */
    public final Unit showKeyUnavailableState() {
        showStateMessage(R.string.atencion, R.string.key_not_available_aa, false, false, false);
        return null;
    }

    /**
     * This shows the error icon without a button, so the user cannot retry from this screen.
     */
    public final Unit showOpeningInProgress() {
        if(isAdded()){
            devicesLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.ic_state_error);
            titleText.setText(context.getString(R.string.error_open_door));
            messageText.setText(context.getString(R.string.msg_opening_in_progress));
            stateLayout.setVisibility(View.VISIBLE);
            messageText.setPadding(0, 0, 0, 80);
            actionButton.setVisibility(View.GONE);
        }

        return null;
    }

    /**
     * Button modes are checked in order retry, checkin, verifyCheckin. If several flags are true,
     * the first one wins, and if none is, the button is hidden and the message gets extra bottom
     * padding.
     */
    public final Unit showStateWithButton(@StringRes int title, Object message, boolean retry, boolean checkin, boolean verifyCheckin) {
        if(isAdded()){
            devicesLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.ic_state_error);
            titleText.setText(context.getString(title));
            titleText.setTextSize(COMPLEX_UNIT_SP, 28);
            // Integer messages are read as string resource ids. Anything else is cast to String,
            // as showErrorMessage supplies.
            if (message instanceof Integer) {
                messageText.setText(context.getString((Integer) message));
            } else {
                messageText.setText((String) message);
            }
            actionButton.setVisibility(View.VISIBLE);
            if (retry) {
                actionButton.setBackgroundResource(R.drawable.borders_bt);
                actionButton.setText(context.getString(R.string.try_again));
            } else if (checkin) {
                actionButton.setBackgroundResource(R.drawable.register_button_background);
                actionButton.setText(context.getString(R.string.info_dialog_do_check_in));
                actionButton.setTextColor(context.getResources().getColor(R.color.white));
            } else if (verifyCheckin) {
                actionButton.setBackgroundResource(R.drawable.register_button_background);
                actionButton.setText(context.getString(R.string.review_checkin));
                actionButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                messageText.setPadding(0, 0, 0, 80);
                actionButton.setVisibility(View.GONE);
            }
            stateLayout.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * The host is notified after the base class has handled the dismissal, whichever path closed
     * the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callbacks != null) {
            callbacks.onDismissed();
        }
    }

    /**
     * This matches showLogoPrompt except that the logo's visibility is left untouched.
     */
    public void showAssaAbloy() {
        if(isAdded()){
            loadingLayout.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.GONE);
            assaAbloyLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
        }

    }

    /**
     * These are implemented by the host. Each call here passes synchronous=false to onOpenDoor,
     * and idDoor receives the device's getDoorTypeName().
     */
    public interface Callbacks {
        void onActionSelected(Device device, Action action);

        /**
         * remote is false in every call made from this class.
         */
        void onDeviceSelected(Device device, boolean doorOpen, boolean remote);

        void onCheckIn();

        void onDismissed();

        void onOpenDoor(Device device, boolean doorOpen, boolean remote, boolean synchronous, String idDoor);
    }
}
