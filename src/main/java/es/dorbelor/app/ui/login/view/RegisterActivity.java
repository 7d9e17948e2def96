/*
 * Hosts the registration flow in one fragment container. The terms screen comes first, then a
 * loading screen that starts the presenter's tracker logic, then any permission steps, and finally
 * manual tracker entry or tracker registration. Intent extras can jump straight to tracker entry,
 * the first permission step or the deep-link steps. Each permission answer, granted or denied,
 * goes through advanceRegistration, which asks the presenter for the next step or for a tracker.
 * The activity acts as the presenter's view, supplying dialogs and screen changes.
 */
package es.dorbelor.app.ui.login.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

import app.util.AutoRegistrationApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.dialog.AttemptsDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.dialogs.PermissionDialog;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;

import android.app.Dialog;

import javax.inject.Inject;

import reservation.AddReservationView;

public class RegisterActivity extends BaseActivity implements AddReservationView, GrantPermissionsFragment.PermissionListener {
    public static final String LOG_TAG = "RegisterActivity";

    /**
     * Dismissed in onStop and dismissLoadingDialog, each checking for null and visibility first.
     */
    public Dialog loadingDialog;

    @BindView(R.id.fragment_container)
    FrameLayout clMain;

    /**
     * Filled by component.inject in setupContent, and it must be set before onCreate calls
     * attachView.
     */
    @Inject
    public RegisterPresenter presenter;

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The view is attached before any branch below, because the presenter calls back into it.
        presenter.attachView(this);

        // The terms screen is shown first on a fresh start, even when an extra below jumps ahead.
        if (savedInstanceState == null) {
            showFirstStep();
        }

        Bundle extras = getIntent().getExtras();
        // At most one branch runs, checked in this order: GoToTracker, then
        // GoToBluetoothPermission, then GoToDeepLink.
        if (extras != null && extras.getBoolean("GoToTracker")) {
            showTrackerEntry();
            if (extras.getBoolean("deletedBooking")) {
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.setTitleAndMessage(extras.getString("titleDialog"), extras.getString("messageDialog"));
                permissionDialog.show(getSupportFragmentManager(), "deletedBooking");
            }
        } else if (extras != null && extras.getBoolean("GoToBluetoothPermission")) {
            // Starts the step list from the location/Bluetooth step, which takeFirstStep also
            // marks as requested.
            GrantPermissionsFragment permissionFragment = presenter.takeFirstStep();
            showPermissionFragment(permissionFragment);
        } else if (extras != null && extras.getBoolean("GoToDeepLink")) {
            try {
                // Any exception, for example takeNextStep on an empty step list, is only logged,
                // leaving the container as it was.
                presenter.preparePendingSteps();
                GrantPermissionsFragment permissionFragment = presenter.takeNextStep();
                // The listener routes the permission answer back to advanceRegistration.
                permissionFragment.setPermissionListener(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, permissionFragment)
                        .commit();

            } catch (Exception e) {
                Log.e(LOG_TAG, String.valueOf(e.getMessage()));
            }
        }
    }

    public final void advanceRegistration() {
        // Marks the step just answered as requested before moving on. Example with two steps:
        // after the first answer stepIndex is 1, so the second step is shown. After the second
        // answer it is 2, the presenter resets, and registration continues with the first
        // deep-link tracker or with manual entry.
        presenter.goToPreviousStep();

        if (!presenter.resetStepsIfFinished()) {
            GrantPermissionsFragment permissionFragment = presenter.takeNextStep();
            showPermissionFragment(permissionFragment);
        } else {
            String tracker = presenter.getFirstTracker();
            if (!"".equals(tracker)) {
                presenter.registerTracker(tracker, true);
            } else {
                changeToTrackerFragment();
            }
        }
    }

    public final void changeToTrackerFragment() {
        RegisterStep2Fragment fragmentRegistrarLocalizador = new RegisterStep2Fragment();
        // Manual entries reach registerTracker with fromDeepLink set to false.
        fragmentRegistrarLocalizador.setTrackerListener(this::registerManualTracker);
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragmentRegistrarLocalizador)
                    .commit();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        AutoRegistrationApi.sendAutoRegistration(getApplicationContext(), "Metodo: RegisterActivity.changeToTrackerFragment",
                "Cambio a fragment de meter localizador manualmente ", "", null);
    }

    public final void registerManualTracker(String tracker) {
        presenter.registerTracker(tracker, false);
    }

    public final void showPermissionFragment(GrantPermissionsFragment fragment) {
        try {
            // The listener is set before the transaction so the step's answer comes back to
            // advanceRegistration.
            fragment.setPermissionListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity rather than returning to an earlier fragment.
        finish();
    }

    @Override
    public void onStop() {
        // A loading dialog that is still showing is closed whenever the activity stops.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void showTrackerEntry() {
        // Called by the presenter after the tracker wait and by the GoToTracker extra; with no
        // step pending it goes straight to manual entry.
        if (presenter.preparePendingSteps()) {
            changeToTrackerFragment();
        } else {
            GrantPermissionsFragment permissionFragment = presenter.takeNextStep();
            showPermissionFragment(permissionFragment);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // An IllegalArgumentException from dismiss is caught and ignored.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // Se ignora el fallo al cerrar el diálogo
        }
    }

    @Override
    public void showAttemptsDialog(long millisLeft) {
        SystemNotification dialog = AttemptsDialog.createAttemptsDialog(millisLeft);
        dialog.setDismissEnabled(true);
        dialog.show(getSupportFragmentManager(), "dialogo1");
    }

    @Override
    public void setupContent() {
        component.inject(this);
    }

    @Override
    public View getRootView() {
        return clMain;
    }

    @Override
    public void onPermissionsGranted() {
        // A grant and a denial advance the flow in the same way.
        advanceRegistration();
    }

    @Override
    public void onPermissionsDenied() {
        advanceRegistration();
    }

    public final void showFirstStep() {
        RegisterStep1Fragment fragment = new RegisterStep1Fragment();
        // Accepting the terms stacks the loading fragment on top.
        fragment.setAcceptListener(this::showLoadingFragment);
        // Uses add rather than replace, and onCreate calls this only when savedInstanceState is
        // null, so a recreated activity gets no second copy.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    public final Fragment createLoadingFragment() {
        RegisterLoadingFragment fragment = new RegisterLoadingFragment();
        // The presenter's onTermsAccepted starts as soon as the loading view is created.
        fragment.setOnLoadedListener(this::startTrackerCheck);
        return fragment;
    }

    public final void showLoadingFragment() {
        // Added over the terms fragment instead of replacing it; later screens replace everything
        // in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, createLoadingFragment())
                .commit();
    }

    public final void startTrackerCheck() {
        presenter.onTermsAccepted();
    }
}
