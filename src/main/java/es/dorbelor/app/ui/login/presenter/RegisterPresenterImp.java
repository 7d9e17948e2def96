/*
 * Drives registration after the terms screen: it builds an ordered list of permission steps, walks
 * it with a shared step index, and finally registers a tracker taken from the deep-link repository
 * or typed by the user. onTermsAccepted does one of three things: it registers the first deep-link
 * tracker, hands off to the deep-link navigation, or polls the repository on the main-looper
 * handler until a tracker appears or the poll gives up. The view calls takeNextStep and, after
 * each permission answer, goToPreviousStep then resetStepsIfFinished, so pendingSteps and
 * stepIndex move together through these calls in that order. Preferences record which permission
 * steps were already shown and rate-limit tracker attempts.
 */
package es.dorbelor.app.ui.login.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.navigation.Navigator;

import app.util.AutoRegistrationApi;

import app.version2.AndroidVersions;

import com.staymyway.app.R;

import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.login.view.GrantPermissionsFragment;

import analytics.Analytics;

import app.tracker.TrackerRepository;

import permission.PermissionGroups;
import permission.PermissionRequester;

import tutorial.StepInfo;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenterImp extends RegisterPresenter {

    public final PermissionRequester permissionChecker;
    public String tracker;
    public Context context;
    public Navigator navigator;
    public PreferencesManager preferences;
    /**
     * Bound to the main looper so the posted tracker checks run on the UI thread, where they can
     * call into the view.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    // Comprobador del tracker
    public int checkCount = 0;

    public TrackerRepository deepLinkSource;

    /**
     * Ordered steps to show; rebuilt by addNotificationStep, appended to by takeFirstStep, and
     * read by position through stepIndex.
     */
    public List<GrantPermissionsFragment> pendingSteps = new ArrayList<>();
    /**
     * Position of the next step to hand out; it equals pendingSteps.size() once all are taken, and
     * resetStepsIfFinished sets it back to 0.
     */
    public int stepIndex = 0;

    public RegisterPresenterImp(Context context, Navigator navigator, PreferencesManager preferencesManager, PermissionRequester permissionChecker, TrackerRepository deepLinkSource) {
        this.context = context;
        this.navigator = navigator;
        this.preferences = preferencesManager;
        this.deepLinkSource = deepLinkSource;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void goToPreviousStep() {
        // stepIndex already points past the step just shown, so the one answered is at stepIndex -
        // 1; at 0 it falls back to position 0, and an empty list makes get throw.
        int index = stepIndex > 0 ? stepIndex - 1 : 0;
        GrantPermissionsFragment previousStep = pendingSteps.get(index);
        markPermissionRequested(previousStep.getFragmentTag());
    }

    /**
     * Packs the step data into the fragment's arguments under "STEP" and tags the fragment, so
     * markPermissionRequested can later tell which preference flag to set.
     */
    public final void addStep(StepInfo stepInfo, List<GrantPermissionsFragment> steps, GrantPermissionsFragment fragment, String tag) {
        Bundle bundle = createStepArguments(stepInfo);
        fragment.setArguments(bundle);
        fragment.setFragmentTag(tag);
        steps.add(fragment);
    }

    public final void addBluetoothOrLocationStep() {
        // From Android 12 (API S) the step asks for the combined location and Bluetooth group and
        // is added only when any of it is missing; older versions check only fine location. Both
        // variants use the "permissionFragment" tag, and at most one such step is added per call.
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (!permissionChecker.hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions())) {
                addStep(new StepInfo(context.getString(R.string.title_tutorial_step_permission_bluetooth), context.getString(R.string.msg_tutorial_step_permission_bluetooth), R.drawable.ic_tutorial_permissions, true, false, true), pendingSteps, new GrantPermissionsFragment(), "permissionFragment");
                new StepInfo(context.getString(R.string.title_tutorial_setp_permission_bluetooth_active), context.getString(R.string.msg_tutorial_step_permission_bluetooth_active), R.drawable.ic_tutorial_permissions, true, false, false);
            }
        } else if (!permissionChecker.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            addStep(new StepInfo(context.getString(R.string.title_tutorial_step_permission), context.getString(R.string.msg_tutorial_setps_permission), R.drawable.ic_tutorial_permissions, true, false, true), pendingSteps, new GrantPermissionsFragment(), "permissionFragment");
            new StepInfo(context.getString(R.string.title_tutorial_setp_permission_active), context.getString(R.string.msg_tutorial_step_permission_active), R.drawable.ic_tutorial_permissions, true, false, false);
        }
    }

    public final void addNotificationStep() {
        // Clearing first makes each rebuild start from scratch, giving at most two steps: the
        // location/Bluetooth one first, then the notification one.
        pendingSteps.clear();

        addBluetoothOrLocationStep();

        // The notification permission exists only from Android 13 (TIRAMISU), so older versions
        // never get this step.
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.TIRAMISU)
                && !permissionChecker.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {

            addStep(
                    new StepInfo(
                            context.getString(R.string.tutorial_allow_notifications),
                            context.getString(R.string.tutorial_allow_notifications_subtitle),
                            R.drawable.ic_tutorial_notifications,
                            true, false, true
                    ),
                    pendingSteps,
                    new GrantPermissionsFragment(),
                    "notificationPermissionFragment"
            );

            new StepInfo(
                    context.getString(R.string.title_tutorial_step_permission_notification_active),
                    context.getString(R.string.msg_tutorial_step_permission_notification_active),
                    R.drawable.ic_tutorial_permissions,
                    true, false, false
            );
        }
    }


    /**
     * StepInfo goes in as a Serializable, so the fragment reads it back from its arguments under
     * the same "STEP" key.
     */
    public final Bundle createStepArguments(StepInfo stepInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("STEP", stepInfo);
        return bundle;
    }

    /**
     * Stored failure counter that registerTracker compares against 3.
     */
    public final int getFailedAttempts() {
        return preferences.getContadorFallos();
    }

    // Task para el proceso de comprobar el tracker
    public Runnable trackerCheckTask = new Thread() {
        @Override
        public void run() {
            // Takes the most recent tracker, the last element of the list, or an empty string when
            // the repository holds none.
            String tracker = deepLinkSource.isEmpty() ? "" : deepLinkSource.getTrackers().get(deepLinkSource.getTrackers().size() - 1);

            // The first run comes 1000 ms after scheduleTrackerCheck with checkCount 0. Each miss
            // increments it and reposts after 500 ms, so with no tracker the run at checkCount 8,
            // about 5000 ms in, ends the wait.
            boolean isFound = checkCount > 7 || !tracker.isEmpty();
            if (!isFound) {
                checkCount++;
                handler.postDelayed(this, 500);
            } else {
                // Si se cumple la condición, se cierra el diálogo
                onTrackerWaitFinished();
            }
        }
    };

    /**
     * Ends the wait in either outcome. A tracker that arrived is logged and registered as a
     * deep-link tracker; otherwise the view falls back to permission steps or manual entry through
     * showTrackerEntry. The outcome is then reported with sendAutoRegistration.
     */
    public final void onTrackerWaitFinished() {
        getView().dismissLoadingDialog();

        String tracker = deepLinkSource.isEmpty() ? "" : deepLinkSource.getTrackers().get(deepLinkSource.getTrackers().size() - 1);
        String logMessage;
        if (!tracker.isEmpty()) {
            this.tracker = tracker;
            Analytics.getInstance().logEvent("from_deep_link", "tracker", this.tracker);
            registerTracker(this.tracker, true);
            logMessage = "HAY localizador, a venido el tracker a mitad del trackerChecker";
        } else {
            getView().showTrackerEntry();
            logMessage = "No hay localizador, a saltado el TIMEOUT del trackerChecker";
        }
        AutoRegistrationApi.sendAutoRegistration(context, "Metodo: RegisterActivity.onTrackerWaitFinished", "Finalizado trackerChecker: " + logMessage, tracker, null);
    }

    /**
     * Only the two known tags set a flag, and any other tag leaves preferences unchanged;
     * preparePendingSteps reads these flags to decide whether to rebuild the step list.
     */
    public final void markPermissionRequested(String fragmentTag) {
        if ("permissionFragment".equals(fragmentTag)) {
            preferences.setBluetoothPermissionRequested(true);
        }
        if ("notificationPermissionFragment".equals(fragmentTag)) {
            preferences.setNotificationPermissionRequested(true);
        }
    }

    public void scheduleTrackerCheck() {
        // Primera llamada con un pequeño delay
        handler.postDelayed(trackerCheckTask, 1000);
    }

    @Override
    public boolean preparePendingSteps() {
        // From Android 13 the list is rebuilt if either flag is still unset; earlier versions look
        // only at the Bluetooth/location flag. When nothing is rebuilt the list keeps whatever it
        // already held, and the result is true when no step is pending.
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            if (!preferences.isNotificationPermissionRequested()
                    || !preferences.isBluetoothPermissionRequested()) {
                addNotificationStep();
            }
        } else {
            if (!preferences.isBluetoothPermissionRequested()) {
                addNotificationStep();
            }
        }
        return pendingSteps.isEmpty();
    }

    @Override
    public GrantPermissionsFragment takeFirstStep() {
        // Appends to the current list without clearing it, then returns the element at position 0,
        // so the list must be non-empty or get throws. The step is marked as requested at once,
        // and stepIndex moves from 0 to 1.
        addBluetoothOrLocationStep();
        GrantPermissionsFragment firstStep = pendingSteps.get(0);
        markPermissionRequested(firstStep.getFragmentTag());
        stepIndex++;
        return firstStep;
    }

    @Override
    public GrantPermissionsFragment takeNextStep() {
        // Throws when stepIndex is already at pendingSteps.size(), for example on an empty list at
        // index 0.
        GrantPermissionsFragment nextStep = pendingSteps.get(stepIndex);
        stepIndex++;
        return nextStep;
    }

    @Override
    public String getFirstTracker() {
        // Uses the oldest tracker, at index 0, whereas the polling path uses the newest, the last
        // element.
        return !deepLinkSource.isEmpty() ? deepLinkSource.getTrackers().get(0) : "";
    }

    @Override
    public boolean resetStepsIfFinished() {
        // With two steps, stepIndex is 2 after both are taken, equal to the size, so this returns
        // true and resets the index to 0 for a later pass.
        if (stepIndex == pendingSteps.size()) {
            stepIndex = 0;
            return true;
        }
        return false;
    }

    @Override
    public void registerTracker(String tracker, boolean fromDeepLink) {
        // tempTries is read as a millisecond timestamp and compared with the current time, and the
        // lockout window is 2 * 60 * 1000 = 120000 ms. Example: with 3 failures and 30000 ms
        // elapsed, the attempts dialog shows 90000 ms left and registration stops. After 120000 ms
        // the counter drops to 2 and registration goes on.
        long tempTries = preferences.getTempTries();
        long difference = System.currentTimeMillis() - tempTries;
        long timeout = 2 * 60 * 1000;
        if (getFailedAttempts() >= 3) {
            if (difference < timeout) {
                getView().showAttemptsDialog(timeout - difference);
                return;
            } else {
                preferences.setContadorFallos(2);
            }
        }
        Analytics.getInstance().logEvent("from_manual_tracker",
                "tracker",
                tracker);
        // The second argument is true for a tracker typed by the user and false for one from a
        // deep link.
        navigator.openLoader(tracker, !fromDeepLink);
    }

    @Override
    public void onTermsAccepted() {
        String logMessage;
        // Comprobamos si hay un tracker de la propiedad que quiere visitar o es una visualización de registro genérico
        if (!deepLinkSource.isEmpty()) {
            // preparePendingSteps returns true when no permission step is pending, so the first
            // deep-link tracker is registered right away; otherwise the deep-link navigation takes
            // over.
            if (preparePendingSteps()) {
                this.tracker = deepLinkSource.getTrackers().get(0);
                Analytics.getInstance().logEvent("from_deep_link", "tracker", this.tracker);
                registerTracker(this.tracker, true);
                logMessage = "HAY tracker, registrando";
            } else {
                navigator.openDeepLink();
                logMessage = "";
            }
        } else {
            // Esperamos unos segundos a ver si llega el tracker
            this.checkCount = 0;
            // checkCount is zeroed just before this, so every acceptance gets the full polling
            // window of about 5000 ms.
            scheduleTrackerCheck();
            logMessage = "no hay tracker de momento, se mete en el bucle de chequear";
        }
        // Logs which branch was taken; the tracker field is assigned before this call only in the
        // first branch.
        AutoRegistrationApi.sendAutoRegistration(context, "Metodo: RegisterActivity.onAceptarTerminosPressed", "El usuario ha pulsado en continuar: " + logMessage, tracker, null);
    }

}
