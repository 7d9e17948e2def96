/*
 * Runs the home screen: it shows the building title, room, and check-in and check-out dates, and
 * turns presenter callbacks into states of two child dialogs, a device list and an elevator list,
 * held in fields. The presenter is attached in onViewCreated. Most view methods forward to one of
 * the two dialogs and do nothing while it is null; many pick the dialog from a boolean flag. A tap
 * on the open button runs a permission check and then a location-settings check before
 * presenter.setLoading is called. Several Unit-returning methods are posted to the main dispatcher
 * by the view callbacks that wrap them.
 */
package es.dorbelor.app.ui.open.view;

import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;
import es.dorbelor.app.app.base.BaseOpenDoorFragment;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.actionlist.view.ElevatorListDialog;
import es.dorbelor.app.ui.bottomsheet.BottomSheetInfo;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.custom.view.CircleButtonView;
import es.dorbelor.app.ui.devicelist.view.DeviceListDialog;
import es.dorbelor.app.ui.open.presenter.OpenPresenter;
import es.dorbelor.app.ui.selfieopening.SelfieOpeningDialog;

import amenity.Amenity;
import app.camera.CameraViewModel;
import app.camera.CameraViewModelFactory;
import app.openui.DevicesView;
import app.openui.DoorUnlockHelper;
import app.openui.HotelRequestType;
import permission.PermissionGroups;
import permission.PermissionRequester;
import app.apartments.ThemeResolver;
import app.util.AppUtilsKt;
import app.util.DateUtils;
import app.util.Utilities;
import app.version2.AndroidVersions;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * DevicesView lets the presenter drive this screen. PermissionResultCallback lets permissionHelper
 * report grants back through onPermissionsResult.
 */
public class OpenFragment extends BaseOpenDoorFragment implements DevicesView, PermissionRequester.PermissionResultCallback {

    public static final String TAG = "OpenFragment";
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.edificio)
    TextView title;
    @BindView(R.id.cbv_open)
    CircleButtonView cbvOpen;
    @BindView(R.id.btn_actions)
    ImageView btnActions;
    @BindView(R.id.tv_actions)
    TextView tvActions;
    @BindView(R.id.btn_elevator)
    ImageView btnElevator;
    @BindView(R.id.tv_elevator)
    TextView tvElevator;
    @BindView(R.id.tv_num_room)
    TextView tvNumRoom;
    @BindView(R.id.tv_date_check_in)
    TextView tvDateCheckIn;
    @BindView(R.id.tv_date_check_out)
    TextView tvDateCheckOut;
    @BindView(R.id.iv_backgroung)
    ImageView ivBackground;

    /**
     * Non-null only while a device list dialog exists. onDismissed resets it to null, and
     * showDeviceList builds a new dialog only when it is null.
     */
    public DeviceListDialog deviceListDialog;
    /**
     * showActionList reuses this dialog when it is set; showDevices replaces it on every call.
     */
    public ElevatorListDialog elevatorListDialog;
    /**
     * isCheckedIn and elevatorEnabled are read together in setActionsVisible: the open button is
     * moved only when both are false.
     */
    public boolean isCheckedIn = false;
    public boolean elevatorEnabled = false;

    /**
     * permissionHelper, viewModelFactory and presenter are assigned from outside. viewModelFactory
     * must be set before onCreateView and presenter before onViewCreated, because both are
     * dereferenced there without a check.
     */
    public PermissionRequester permissionHelper;

    public CameraViewModelFactory viewModelFactory;
    public CameraViewModel viewModel;

    public OpenPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ThemeResolver picks the layout. It must contain every bound id, because the binding uses
        // required lookups for each of them.
        View view = inflater.inflate(ThemeResolver.getHomeLayout(getActivity()), container, false);
        ButterKnife.bind(this, view);
        // The ViewModel is scoped to this fragment and handed to SelfieOpeningDialog in
        // updateDevice.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CameraViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attach must come first: the getters below and applyAccessMode, which openSettings
        // reaches, all read the presenter.
        presenter.attachView(this);

        hideOfflineControls();
        openSettings();

        String tiTitle = presenter.getTitleText();
        String tiNum = presenter.getMessage();

        // getMessage must not return null, since equals is called on it. When it matches either
        // status string the text drops to 16sp; any other message keeps the layout's size.
        if (tiNum.equals(getActivity().getString(R.string.waiting_for_assigment)) || tiNum.equals(getActivity().getString(R.string.checked_out))) {
            tvNumRoom.setTextSize(16.0f);
        }

        title.setText(tiTitle);
        tvNumRoom.setText(tiNum);
        // The check-in date comes from getActionLabel and the check-out date from getSubtitle,
        // both formatted as day and month.
        tvDateCheckIn.setText(DateUtils.formatDayMonth(presenter.getActionLabel()));
        tvDateCheckOut.setText(DateUtils.formatDayMonth(presenter.getSubtitle()));

        // A touch on the circle button starts the permission chain in openWhenReady.
        cbvOpen.setOnTouch(() -> openWhenReady());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionHelper matches the result to its pending request and answers through
        // onPermissionsResult.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void setupView() {
        FragmentTracker.track(this);
    }

    @Override
    public void showDevices(List<Device> devicesList) {

        // The dialog is shown only while the activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Each call builds a new dialog listing all devices. Action picks pass false to
            // executeAction, whereas the device list dialog passes true.
            elevatorListDialog = ElevatorListDialog.newInstance(getActivity(), devicesList, new ElevatorListDialog.ElevatorListener() {
                @Override
                public void onDeviceSelected(Device device) {
                    presenter.showDevice2(device);
                }

                @Override
                public void onActionSelected(Device device, Action action) {
                    presenter.executeAction(device, action,false);
                }
            });

            elevatorListDialog.show(getChildFragmentManager(), "elevatorListDialog");
        }
    }

    @Override
    public void showActionList(List<Action> actions, Device device, boolean fromDeviceList) {
        // When fromDeviceList is true, deviceListDialog must already be set, since it is
        // dereferenced without a check.
        if (fromDeviceList) {
            deviceListDialog.showActions(device, actions);
        } else {
            // Otherwise an existing elevator dialog is reused. If there is none, one is built that
            // lists only this device, with the same callbacks as showDevices.
            if (elevatorListDialog != null) {
                elevatorListDialog.showActions(actions, device);
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                elevatorListDialog = ElevatorListDialog.newInstance(getActivity(), CollectionUtils.listOf(device), new ElevatorListDialog.ElevatorListener() {
                    @Override
                    public void onDeviceSelected(Device device) {
                        presenter.showDevice2(device);
                    }

                    @Override
                    public void onActionSelected(Device device, Action action) {
                        presenter.executeAction(device, action, false);
                    }
                });

                elevatorListDialog.show(getChildFragmentManager(), "elevatorListDialog");
            }
        }
    }

    @OnClick(R.id.btn_elevator)
    public void elevatorClicked() {
        presenter.onRefreshRequested();
    }

    @Override
    public void updateToggles(boolean enabled, boolean elevator) {
        // The result is applied on the main dispatcher through applyElevatorState.
        AppUtilsKt.runOnDispatcher(() -> applyElevatorState(enabled, elevator), Dispatchers.getMain());
    }

    /**
     * Shows or hides the elevator button and its label together. Called from setRefreshing on the
     * main dispatcher.
     */
    public final Unit setElevatorVisible(boolean aBoolean) {
        if (aBoolean) {
            btnElevator.setVisibility(View.VISIBLE);
            tvElevator.setVisibility(View.VISIBLE);
        } else {
            btnElevator.setVisibility(View.GONE);
            tvElevator.setVisibility(View.GONE);
        }

        return null;
    }

    @OnClick(R.id.btn_actions)
    public void actionsClicked() {
        // Both the permission and the building are looked up by the current tracker. If either
        // lookup returns null, the tap does nothing.
        Permission permission = Permission.getPermissionByTracker(SharedPreferencesManager.get(getActivity()).getCurrentTracker());
        Building building = Building.getByTracker(SharedPreferencesManager.get(getActivity()).getCurrentTracker());
        if (permission != null && building != null) {
            // The argument order is building clean-room, permission clean-room, building
            // do-not-disturb, then permission do-not-disturb.
            showActionsDialog(building.isCleanTheRoomEnabled(), permission.isCleanRoomEnable(), building.isDoNotDisturbEnabled(), permission.isNotDisturbEnable());
        }
    }

    public final void applyAccessMode() {
        // The presenter's processing flag mirrors whether apartments mode is on.
        presenter.setProcessing(ThemeResolver.isApartmentsEnabled(getActivity()));
    }

    @Override
    public void showDeviceList(List<Device> devicesList, boolean checkedIn, boolean abloyNavigator) {

        // A dialog is created only when none exists, so repeat calls while it is open are ignored.
        // addDevices updates the list of an open dialog instead.
        if (getActivity() != null && !getActivity().isFinishing() && deviceListDialog == null) {
            // onOpenDoor, onCheckIn and device selection forward to the presenter. Action picks
            // pass true so they are marked as coming from this list. onDismissed clears the field
            // so a later call can rebuild the dialog.
            deviceListDialog = DeviceListDialog.newInstance(checkedIn, devicesList, getActivity(), abloyNavigator, new DeviceListDialog.Callbacks() {
                @Override
                public void onOpenDoor(Device device, boolean checkedIn, boolean onlineState, boolean batteryLevel, String message) {
                    presenter.openDevice(device, checkedIn, onlineState, batteryLevel, message);
                }

                @Override
                public void onCheckIn() {
                    presenter.onOpenRequested();
                }

                @Override
                public void onActionSelected(Device device, Action action) {
                    presenter.executeAction(device, action, true);
                }

                @Override
                public void onDeviceSelected(Device device, boolean checkedIn, boolean batteryLevel) {
                    presenter.handleDevice(device, checkedIn, batteryLevel);
                }

                @Override
                public void onDismissed() {
                    deviceListDialog = null;
                }
            });

            deviceListDialog.show(getChildFragmentManager(), "deviceListDialog");
        }
    }

    @Override
    public void removeDevice(Device device) {
        // Runs showDevice2 on the main dispatcher.
        AppUtilsKt.runOnDispatcher(() -> showDevice2(device), Dispatchers.getMain());
    }


    /**
     * Only SOLLAVIA and BRIMENO devices change the dialog; other types are ignored.
     */
    public final Unit showDevice2(Device device) {
        // With no device list dialog, the device is never read, so a null device causes no failure
        // here.
        if (deviceListDialog != null) {
            if (device.getDeviceType() == DeviceType.SOLLAVIA) {
                deviceListDialog.showNoVerifiedCheckin();
            } else if (device.getDeviceType() == DeviceType.BRIMENO) {
                deviceListDialog.showOpeningDoor(false, device.getDoorTypeName(), false);
            }
        }
        return null;
    }

    @Override
    public void showDeviceTypeDialog(boolean checkedIn, DeviceType deviceType, String color) {
        // Passes null for the amenity, whereas showDialog passes DeviceType.NONE together with an
        // amenity.
        if (deviceListDialog != null) {
            deviceListDialog.showDoorAnimation(checkedIn, deviceType, color, null);
        }
    }

    @Override
    public void setSwitchEnabled(boolean bleEnabled) {

        // A true flag shows the Wi-Fi error in the elevator dialog; false shows the no-Wi-Fi state
        // in the device list. Each side does nothing if its dialog is null.
        if (bleEnabled) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showWifiError();
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showNoWifi();
            }
        }

    }

    @Override
    public void updateDevice(Device device, boolean info) {
        if (getActivity() != null) {
            // The selfie dialog uses the fragment-scoped viewModel and reports match results to
            // onSelfieResult for this device.
            SelfieOpeningDialog dialog = new SelfieOpeningDialog(viewModel, getActivity());
            dialog.selfieCallback(matchPassed -> onSelfieResult(device, info, matchPassed));
            dialog.show(this.getChildFragmentManager(), "SelfieOpening");
        }
    }

    public final Unit onSelfieResult(Device device, boolean info, Boolean matchPassed) {
        // matchPassed is unboxed, so it must not be null. A passed match opens with onlineState
        // false, batteryLevel true and the door type name as the message; a failed match does
        // nothing.
        if (matchPassed) {
            presenter.openDevice(device, info, false, true, device.getDoorTypeName());
        }
        return null;
    }

    @Override
    public void showConfirm(boolean w, String ti) {
        // The device list is dismissed first, so the error dialog is not stacked on it.
        clearPendingOpen();

        if (getActivity() != null) {
            String s;

            // The text is chosen from ti. An empty ti gives the default error, exactly "Permission
            // not active" gives the key-not-activated text, and anything else gives the
            // out-of-date text. ti must not be null.
            if (ti.isEmpty()) {
                s = getActivity().getString(R.string.default_error);
            } else if (ti.equals("Permission not active")) {
                s = getActivity().getString(R.string.su_llave_no_activada);
            } else {
                s = getActivity().getString(R.string.open_out_date);
            }

            // A true w overrides every case. For example, w = true with ti = "" shows the network
            // failure, not the default error.
            s = w ? getActivity().getString(R.string.fail_network) : s;
            InfoDialog.createInfoDialog(getActivity().getString(R.string.atencion), s)
                    .show(OpenFragment.this.getChildFragmentManager(), "showDialogInfoError");
        }
    }

    @Override
    public void showEmptyState() {
        // showEmptyState and navigateBack both put the device list in the same no-sent-check-in
        // state.
        if (deviceListDialog != null) {
            deviceListDialog.showNoSentCheckin();
        }
    }

    @Override
    public void navigateBack() {
        if (deviceListDialog != null) {
            deviceListDialog.showNoSentCheckin();
        }
    }

    @Override
    public void showConnecting() {
        // Dismisses the device list, then reports that Bluetooth is not supported, with a literal
        // title.
        clearPendingOpen();

        if (getActivity() != null) {

            String s = getActivity().getString(R.string.error_bluetooth_not_supported);

            InfoDialog.createInfoDialog("Bluetooth", s)
                    .show(OpenFragment.this.getChildFragmentManager(), "showDialogInfoError");
        }
    }

    @Override
    public void showPermissionError() {
        // Dismisses the device list, then shows the no-mobile-key notice.
        clearPendingOpen();

        if (getActivity() != null) {
            String s = getActivity().getString(R.string.notification_message_no_mobile_key);

            InfoDialog.createInfoDialog(getActivity().getString(R.string.atencion), s)
                    .show(OpenFragment.this.getChildFragmentManager(), "showDialogInfoError");
        }
    }

    @Override
    public void setLoading(boolean enabled) {
        // A true flag shows the elevator-near error in the elevator dialog; false shows the
        // invalid-key state in the device list.
        if (enabled) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showElevatorNearError();
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showInvalidKey();
            }
        }
    }

    @Override
    public void setBusy(boolean enabled) {
        // A true flag shows the elevator activating state with an empty message; false shows
        // opening in progress in the device list.
        if (enabled) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showActivating("");
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showOpeningInProgress();
            }
        }
    }

    @Override
    public void finishView() {
        if (deviceListDialog != null) {
            deviceListDialog.showOpeningAsync();
        }
    }

    @Override
    public void showKeyError() {
        if (deviceListDialog != null) {
            deviceListDialog.showKeyUnavailableAsync();
        }
    }

    @Override
    public void refreshDevices() {
        // Unlike the other errors, the network failure is shown in a bottom sheet after the device
        // list is dismissed.
        clearPendingOpen();

        if (getActivity() != null) {

            String s = getActivity().getString(R.string.fail_network);

            BottomSheetInfo.newInstance(getActivity().getString(R.string.atencion), s, false)
                    .show(OpenFragment.this.getChildFragmentManager(), "showDialogSettingError");
        }
    }

    @Override
    public void refreshDeviceList() {
        // Runs refreshDeviceDialog on the main dispatcher.
        AppUtilsKt.runOnDispatcher(() -> refreshDeviceDialog(), Dispatchers.getMain());
    }

    public final Unit refreshDeviceDialog() {
        if (deviceListDialog != null) {
            // Re-renders the dialog from its own devices field, so no new data comes in.
            deviceListDialog.updateDeviceList(deviceListDialog.devices);
        }
        return null;
    }

    @Override
    public void showRefreshing() {
        // Shows the same key-unavailable state as showKeyError.
        if (deviceListDialog != null) {
            deviceListDialog.showKeyUnavailableAsync();
        }
    }

    @Override
    public void showWarning(String message, boolean elevator) {
        // Here a true elevator flag targets the device list (opening-door state with the message,
        // last argument true). A false flag shows the message as activating in the elevator
        // dialog. showStatus maps the flag the other way.
        if (elevator) {
            if (deviceListDialog != null) {
                deviceListDialog.showOpeningDoor(false, message, true);
            }
        } else {
            if (elevatorListDialog != null) {
                elevatorListDialog.showActivating(message);
            }
        }
    }

    @Override
    public void showStatus(String message, boolean elevator) {
        // A true elevator flag sends the message to the elevator dialog; false sends it to the
        // device list.
        if (elevator) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showErrorMessage(message);
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showErrorMessage(message);
            }
        }
    }

    @Override
    public void clearDevices() {
        if (deviceListDialog != null) {
            deviceListDialog.showDefaultState();
        }
    }

    @Override
    public void dismissDialog() {
        // Despite the method name, the dialog is not dismissed; it is switched to its loading
        // state.
        if (deviceListDialog != null) {
            deviceListDialog.showLoading();
        }
    }

    @Override
    public void showDeviceDetail(String message, Device d) {
        if (deviceListDialog != null) {
            // Passes the message and device to the dialog's intercom-code view.
            deviceListDialog.showIntercomCode(message, d);
        }
    }

    @Override
    public void showMessageWithFlag(boolean flag, String t) {
        if (deviceListDialog != null) {
            deviceListDialog.showOpeningDoor(flag, t, false);
        }
    }

    @Override
    public void setRefreshing(boolean enabled) {
        // The field is set at once and the visibility change is posted. setActionsVisible later
        // reads this value.
        elevatorEnabled = enabled;
        AppUtilsKt.runOnDispatcher(() -> setElevatorVisible(enabled), Dispatchers.getMain());
    }

    @Override
    public void setCheckboxState(boolean aBoolean) {
        // The flag is stored before posting, so setActionsVisible sees the new value when it runs.
        this.isCheckedIn = aBoolean;
        AppUtilsKt.runOnDispatcher(() -> setActionsVisible(aBoolean), Dispatchers.getMain());
    }

    public final Unit setActionsVisible(boolean aBoolean) {
        if (aBoolean) {
            btnActions.setVisibility(View.VISIBLE);
            tvActions.setVisibility(View.VISIBLE);
        } else {
            btnActions.setVisibility(View.GONE);
            tvActions.setVisibility(View.GONE);
        }

        // The open button is moved only when neither the elevator nor the actions controls are
        // enabled. If setCheckboxState arrives before setRefreshing, elevatorEnabled still holds
        // its default of false.
        if (!elevatorEnabled && !isCheckedIn) {
            DoorUnlockHelper.INSTANCE.moveOpenButton(clMain, cbvOpen);
        }

        return null;
    }

    @Override
    public void openDeviceSettings() {
        if (deviceListDialog != null) {
            deviceListDialog.showAssaAbloy();
        }
    }

    public final void clearPendingAction() {
        // If the presenter has a device status, its scan is restarted. Used after a grant on API
        // 31 and above, in place of the location check.
        if (presenter.getDeviceStatus() != null) presenter.getDeviceStatus().startScan();
    }

    public final void clearPendingOpen() {
        // Dismisses the device list if one exists. The error methods above call this before
        // showing their dialog.
        if (deviceListDialog != null) {
            deviceListDialog.dismiss();
        }
    }

    @Override
    public void setButtonEnabled(boolean stateLevel) {
        // A true flag shows the wrong-room error in the elevator dialog; false shows the
        // wrong-room state in the device list.
        if (stateLevel) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showWrongRoomError();
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showWrongRoom();
            }
        }
    }

    @Override
    public void setBlocked(boolean stateLevel) {
        // A true flag shows the Bluetooth error in the elevator dialog; false shows
        // Bluetooth-required in the device list.
        if (stateLevel) {
            if (elevatorListDialog != null) {
                elevatorListDialog.showBluetoothError();
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.showBluetoothRequired();
            }
        }
    }

    @Override
    public void showDialog(boolean stateLevel, Amenity actionDevice, String idAction, boolean idDevice) {
        // A true idDevice plays the device list door animation with DeviceType.NONE. idAction
        // fills the slot that showDeviceTypeDialog uses for color. A false idDevice reports the
        // activation result to the elevator dialog.
        if (idDevice) {
            if (deviceListDialog != null) {
                deviceListDialog.showDoorAnimation(stateLevel, DeviceType.NONE, idAction, actionDevice);
            }
        } else {
            if (elevatorListDialog != null) {
                elevatorListDialog.onActivationResult(stateLevel, actionDevice, idAction);
            }
        }
    }

    public final Unit applyElevatorState(boolean enabled, boolean acceso) {
        // A true acceso sends the open result to the elevator dialog; false sends it to the device
        // list.
        if (acceso) {
            if (elevatorListDialog != null) {
                elevatorListDialog.onOpenDoorResult(enabled);
            }
        } else {
            if (deviceListDialog != null) {
                deviceListDialog.onDoorOpenResult(enabled);
            }
        }
        return null;
    }

    public final void requestAppPermissions(String[] permissions, int requestCode) {
        // This fragment serves both as the requester and as the callback. requestCode returns as
        // statusCode in onPermissionsResult.
        permissionHelper.requestPermissions(this, permissions, this, requestCode);
    }

    public final void ensureBlePermission() {
        // If the full permission group is already granted, it skips straight to the location
        // check. Otherwise it requests the group with code 29.
        if (permissionHelper.hasAllPermissions(PermissionGroups.getAllPermissions())) {
            requestPermissionsAndOpen(true);
        } else {
            requestAppPermissions(PermissionGroups.getAllPermissions(), 29);
        }
    }

    public final void ensureScanPermission() {
        // Same flow for the camera group, using code 30.
        if (permissionHelper.hasAllPermissions(PermissionGroups.getCameraPermissions())) {
            requestPermissionsAndOpen(true);
        } else {
            requestAppPermissions(PermissionGroups.getCameraPermissions(), 30);
        }
    }

    public final void openWhenReady() {
        if (isAdded() && getActivity() != null) {
            // presenter.isOpening picks the group: true checks all permissions, false checks only
            // the camera permissions.
            if (presenter.isOpening()) {
                ensureBlePermission();
                return;
            }
            ensureScanPermission();
        }
    }

    // Request codes 30 and 29 come from ensureScanPermission and ensureBlePermission
    @Override
    public void onPermissionsResult(int statusCode, List<String> results, List<String> errors, List<String> rejectedResults) {
        if (statusCode == 30) {

            // A grant counts only when the number of granted results equals the group size. For
            // example, with a group of 2 and 1 result, it falls through to the error checks.
            // Without braces, the else chain still belongs to this count check, because the inner
            // if has its own else.
            if (!results.isEmpty() && results.size() == PermissionGroups.getCameraPermissions().length)
                if (AndroidVersions.isAtLeast(31)) {
                    clearPendingAction();
                    resumeOpenState();
                } else {
                    requestPermissionsAndOpen(true);
                }
            else if (!errors.isEmpty()) {
                // Permanent refusals get the rejected dialog. Otherwise a rationale is shown for
                // the first refused permission only. If all three lists are empty, nothing
                // happens.
                showPermissionsRejected();
            } else if (!rejectedResults.isEmpty()) {
                showRationaleDialog(PermissionGroups.getRationaleTitle(rejectedResults.get(0), this::getString), PermissionGroups.getRationaleBody(rejectedResults.get(0), this::getString));
            }

        } else if (statusCode == 29) {

            // Same handling as code 30, but measured against the full permission group.
            if (!results.isEmpty() && results.size() == PermissionGroups.getAllPermissions().length) {
                if (AndroidVersions.isAtLeast(31)) {
                    clearPendingAction();
                    resumeOpenState();
                } else {
                    requestPermissionsAndOpen(true);
                }
            } else if (!errors.isEmpty()) {
                showPermissionsRejected();
            } else if (!rejectedResults.isEmpty()) {
                showRationaleDialog(PermissionGroups.getRationaleTitle(rejectedResults.get(0), this::getString), PermissionGroups.getRationaleBody(rejectedResults.get(0), this::getString));
            }
        }
    }

    public final void resumeOpenState() {
        // Calls onStop on the presenter's open state when one exists.
        if (presenter.getOpenState() != null) {
            presenter.getOpenState().onStop();
        }
    }

    public final void requestPermissionsAndOpen(boolean stateLevel) {
        // On API 24 and above, the location-settings check runs first and its answer goes to
        // onResolutionResult. Older versions call presenter.setLoading directly. Every caller in
        // this class passes true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DoorUnlockHelper.INSTANCE.requestLocationSettings(getActivity(), (statusCode, status) -> onResolutionResult(stateLevel, statusCode, status));
        } else {
            presenter.setLoading(stateLevel);
        }
    }

    // Handles the result of the location settings check
    public final Unit onResolutionResult(boolean stateLevel, Integer statusCode, Status status) {
        switch (statusCode) {
            // Asks the user to fix the settings, with request code 13 sent to the activity. A
            // failure to send is only logged.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    if (getActivity() != null) status.startResolutionForResult(getActivity(), 13);
                } catch (IntentSender.SendIntentException e) {
                    Utilities.DebugLog.logWarning(TAG, e.getMessage());
                }
                break;
            case CommonStatusCodes.SUCCESS:
                // On success, loading starts only if the fragment is still attached to an
                // activity.
                if (getActivity() != null) presenter.setLoading(stateLevel);
                break;
            // Settings that cannot be changed are reported as an airplane-mode or unknown error.
            // Any other status code is ignored.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                showAirplaneModeError();
                break;
        }

        return null;
    }

    /**
     * Muestra el error de que el modo avion esta encendido
     */
    public final void showAirplaneModeError() {
        String modeError;

        if (getActivity() != null) {
            boolean airplaneModeOn = Utilities.isAirplaneModeOn(getActivity());
            // Chooses the airplane-mode text when airplane mode is on, and the unknown-error text
            // otherwise.
            modeError = airplaneModeOn ? getActivity().getString(R.string.open_airplane_mode) : getActivity().getString(R.string.open_unknown_error);
        } else {
            modeError = "Error";
        }

        // The dialog is shown only while the fragment is added and not detached.
        if (OpenFragment.this.isAdded() && !OpenFragment.this.isDetached()) {
            InfoDialog.createInfoDialog("Error", modeError)
                    .show(getChildFragmentManager(), "airplaneMode");
        }
    }

    public final void showPermissionsRejected() {
        if (isAdded() && !isDetached()) {
            InfoDialog infoDialog= InfoDialog.createInfoDialog(
                            getString(R.string.permissions_rejected_title),
                            getString(R.string.permissions_rejected));

            // The dialog can be cancelled, which does nothing. Accepting asks the presenter to
            // close. It is shown on the parent fragment manager, unlike the other dialogs here.
            infoDialog.setCancelable(true);

            infoDialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onCancelled() {

                }

                @Override
                public void onAccepted() {
                    presenter.onCloseRequested();
                }
            });

            infoDialog.show(getParentFragmentManager(), "NeverAskPermission");
        }
    }

    public final void showRationaleDialog(String title, String message) {
        InfoDialog infoDialog = InfoDialog.createInfoDialog(title, message);
        // Not cancellable and has no listener. Unlike showPermissionsRejected, it is shown without
        // checking isAdded.
        infoDialog.setCancelable(false);
        infoDialog.show(getChildFragmentManager(), "RationalePermissions");
    }

    @Override
    public void addDevices(List<Device> store) {
        // The null check runs before posting. updateDeviceList checks again, since the dialog may
        // be dismissed before the posted call runs.
        if (deviceListDialog != null) {
            AppUtilsKt.runOnDispatcher(() -> updateDeviceList(store), Dispatchers.getMain());
        }
    }

    public final Unit updateDeviceList(List<Device> store) {
        // Checked again here because the dialog may be gone by the time the posted call runs.
        if (deviceListDialog != null) {
            deviceListDialog.updateDeviceList(store);
        }
        return null;
    }

    @Override
    public void showLoading() {
        // Shows DoorUnlockHelper's default error dialog, not a progress indicator.
        DoorUnlockHelper.INSTANCE.showDefaultError(getActivity(), getChildFragmentManager());
    }

    @Override
    public void openSettings() {
        // The isAdded check guards applyAccessMode, which reads getActivity.
        if (isAdded()) {
            applyAccessMode();
        }
    }

    public final void hideOfflineControls() {
        // In apartments mode, both the actions and the elevator controls are hidden. setRefreshing
        // and setCheckboxState can make them visible again later.
        if (ThemeResolver.isApartmentsEnabled(getActivity())) {
            btnActions.setVisibility(View.GONE);
            tvActions.setVisibility(View.GONE);
            btnElevator.setVisibility(View.GONE);
            tvElevator.setVisibility(View.GONE);
        }
    }

    public void showActionsDialog(boolean cleanTheRoomEnabled, boolean cleanRoomEnable, boolean DoNotDisturbEnabled, boolean NotDisturbEnable) {
        // The building flags decide which options the helper offers. The permission flags are
        // passed on to onAccessOptionChosen, do-not-disturb first, as the state of the confirm
        // dialogs.
        DoorUnlockHelper.INSTANCE.showActionsDialog(cleanTheRoomEnabled, DoNotDisturbEnabled, (dialogTag) -> onAccessOptionChosen(NotDisturbEnable, cleanRoomEnable, dialogTag), getChildFragmentManager());
    }

    public void showNotDisturbDialog(boolean enabled) {
        DoorUnlockHelper.INSTANCE.showConfirmDialog(getActivity(), enabled, HotelRequestType.NOT_DISTURB, () -> onNotDisturbConfirmed(), () -> onNotDisturbCancel(), getChildFragmentManager(), "NotDisturbDialog");
    }

    public final void showCleanRoomDialog(boolean enabled) {
        DoorUnlockHelper.INSTANCE.showConfirmDialog(getActivity(), enabled, HotelRequestType.CLEAN_ROOM, () -> onCleanRoomConfirmed(), () -> onCleanRoomCancel(), getChildFragmentManager(), "CleanRoomDialog");
    }

    public final Unit onAccessOptionChosen(boolean notDisturbEnable, boolean cleanRoomEnable, Integer currentProcess) {

        // The tag is unboxed, so it must not be null. 1 opens do-not-disturb, 2 opens clean-room,
        // and any other value does nothing.
        if (currentProcess == 1) {
            showNotDisturbDialog(notDisturbEnable);
        } else if (currentProcess == 2) {
            showCleanRoomDialog(cleanRoomEnable);
        }

        return null;
    }

    public final Unit onNotDisturbConfirmed() {
        // Confirming do-not-disturb calls presenter.onCancelRequested. Cancelling does nothing.
        presenter.onCancelRequested();
        return null;
    }

    public static Unit onNotDisturbCancel() {
        return null;
    }

    public final Unit onCleanRoomConfirmed() {
        // Confirming clean-room calls presenter.clearState. Cancelling does nothing.
        presenter.clearState();
        return null;
    }

    public static Unit onCleanRoomCancel() {
        return null;
    }
}
