/*
 * Runs a check-in flow as a sequence of steps hosted in this fragment's child fragment manager.
 * onViewCreated reads a tracker and a "stepsToEdit" boolean array from the arguments, attaches the
 * presenter and loads the check-in, then builds four steps in fixed order and keeps only the
 * flagged ones in pendingSteps. Each step reports back through onStepFinished, which shows the
 * next pending step or, after the last one, asks the presenter to submit. currentStep is the
 * shared cursor into pendingSteps: it moves forward on each finished step, moves back on back
 * navigation and after the check-in animation, and returns to zero in returnToStart. The presenter
 * drives the progress, under-16, expired-document, retry, animation and send-error dialogs through
 * the CheckInView methods, and several of them end in returnToStart.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import com.staymyway.app.R;

import dialogs.StyledDialog;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.app.eventbus.ChangeToolbar;
import es.dorbelor.app.app.eventbus.RepeatPhotoEventBus;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.checkin.checkinlist.view.CheckInListFragment;
import es.dorbelor.app.ui.checkin.firstview.view.CheckInFirstFragment;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.CheckInPresenter;
import es.dorbelor.app.ui.custom.dialog.ConfirmDialog;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.dialogs.CheckInAnimationDialog;
import es.dorbelor.app.ui.main.view.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.apartments.ThemeResolver;

import app.util.Utilities;

import identification.CheckInStep;
import identification.DocumentPhotoStep;
import identification.FrontPhotoStep;
import identification.PhotoListener;
import identification.SignStep;
import identification.StepListener;

public class CheckInMainFragment extends FragmentChild implements CheckInView, StepListener {

    public static final String TAG = "CheckInMainFragment";

    /**
     * Never assigned in this class, so it must be set before onViewCreated, which calls attachView
     * and loadCheckIn on it.
     */
    public CheckInPresenter presenter4;
    public EventBus eventBus = EventBus.getDefault();
    public StyledDialog progressDialog;
    /**
     * Index into pendingSteps, not into steps, of the step now showing; for example, with flags
     * [false, true, true, true], index 0 is the document photo step.
     */
    public int currentStep = 0;
    /**
     * Always holds four steps in this order: 0 document type, 1 document photo, 2 front photo, 3
     * sign. onPhotoResult relies on index 1, and stepFlags lines up with these indices.
     */
    public List<CheckInStep> steps;
    /**
     * One flag per entry of steps, taken from the "stepsToEdit" argument; true keeps that step in
     * pendingSteps.
     */
    public List<Boolean> stepFlags;
    /**
     * The flagged steps in steps order. It is built once per view creation, so later changes to
     * stepFlags do not affect it.
     */
    public List<CheckInStep> pendingSteps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkin_main_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setupView() {
        FragmentTracker.trackCheckInMain(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The activity must implement SendCheckInView or the cast throws. Clearing the listener
        // stops back presses from reaching goBack on a destroyed fragment.
        eventBus.post(new ChangeToolbar(true, ChangeToolbar.ToolbarSection.CHECK_IN));
        ((SendCheckInView) getActivity()).setSendCheckInListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes an open progress dialog so it does not outlive the view it belongs to.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here; a missing "tracker" key gives an empty string.
        String tracker = getArguments().getString("tracker", "");
        // A missing array gives an empty list, so no step is shown at all.
        stepFlags = toBooleanList(getArguments().getBooleanArray("stepsToEdit"));
        // The view is attached before loading so that the presenter can call back into this
        // fragment while it loads.
        presenter4.attachView(this);
        presenter4.loadCheckIn(tracker);

        // Must run before buildPendingSteps, which looks up each flagged index in steps.
        setupSteps();
        eventBus.post(new ChangeToolbar(false, ChangeToolbar.ToolbarSection.CHECK_IN));

        buildPendingSteps();
        // currentStep is still 0 here, so this shows the first flagged step.
        if (!pendingSteps.isEmpty()) pendingSteps.get(currentStep).show();

        ((SendCheckInView) getActivity()).setSendCheckInListener(this::goBack);
    }

    @Override
    public void onStepFinished() {
        // Pre-increment: with two pending steps, finishing the first makes currentStep 1 and shows
        // the second; finishing the second makes it 2, which is not below the size, so the
        // check-in is submitted.
        if (++currentStep < pendingSteps.size()) {
            try {
                pendingSteps.get(currentStep).show();
            } catch (IllegalStateException e) {
                Log.e(CheckInMainFragment.class.getSimpleName(), e.getMessage());
            }
        } else {
            presenter4.submitCheckIn();
        }
    }

    private void goBack() {
        // Asks for confirmation only when the host is MainActivity and the child back stack holds
        // at most one entry. Otherwise one entry is popped and the cursor moves back with it.
        if (getActivity() instanceof MainActivity && getChildFragmentManager().getBackStackEntryCount() <= 1) {
            showExitConfirmation();
        } else {
            try {
                getChildFragmentManager().popBackStack();
                // The cursor is decremented only if popBackStack did not throw.
                currentStep--;
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }

    private void popAllChildFragments() {
        // Works on this fragment's own fragment manager, not the child manager, and leaves one
        // entry in place. For example, a count of 3 queues two pops.
        int count = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count - 1; i++) getFragmentManager().popBackStack();
    }

    public final void showExitConfirmation() {
        if (isAdded()) {
            // The dialog is added with commitAllowingStateLoss, so it can be shown after the state
            // has been saved. Cancelling leaves the flow unchanged.
            SystemNotification dialog = ConfirmDialog.createConfirmDialog(getString(R.string.check_in_exit_without_save_title), getString(R.string.check_in_exit_without_save_body));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    returnToStart();
                }

                @Override
                public void onCancelled() {

                }
            });
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "confirmation");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Goes to CheckInFirstFragment when no CheckIn is stored for the current tracker, and to
     * CheckInListFragment otherwise; the parent container swaps in the new screen. Any exception,
     * such as a parent that is not a BaseContainerFragment, is only logged, and currentStep is
     * then not reset.
     */
    @Override
    public void returnToStart() {
        try {
            popAllChildFragments();
            ((SendCheckInView) getActivity()).setSendCheckInListener(null);
            FragmentChild fragment;
            CheckIn checkIn = CheckIn.getByTracker(SharedPreferencesManager.get(getContext()).getCurrentTracker());

            if (checkIn == null) {
                fragment = new CheckInFirstFragment();
            } else {
                fragment = new CheckInListFragment();
            }

            ((BaseContainerFragment) getParentFragment()).resetChildFragment(fragment);
            currentStep = 0;
        } catch (Exception e) {
            Utilities.DebugLog.logWarning(TAG, e.getMessage());
        }
    }

    public final void setupSteps() {
        // The photo callbacks of this step are empty; its only output is the selected document,
        // which is forwarded to onPhotoResult.
        DocumentTypeStep sendStep = new DocumentTypeStep(getChildFragmentManager(), this);
        sendStep.setPhotoListener(new PhotoListener() {
            @Override
            public void onPhotoTaken(File photo) {
            }

            @Override
            public void onPhotosTaken(File front, File back) {

            }
        });
        sendStep.setOnDocumentSelectedListener((type, numDoc, expiration) -> {
            onPhotoResult(type, numDoc, expiration);
        });

        // Uploads a single photo, or a front and back pair, through the presenter.
        CheckInStep document = new DocumentPhotoStep(getChildFragmentManager(), this);
        document.setPhotoListener(new PhotoListener() {
            @Override
            public void onPhotoTaken(File photo) {
                presenter4.uploadFile(photo);
            }

            @Override
            public void onPhotosTaken(File front, File back) {
                presenter4.uploadFiles(front, back);
            }
        });

        CheckInStep front = new FrontPhotoStep(getChildFragmentManager(), this);
        front.setPhotoListener(new PhotoListener() {
            @Override
            public void onPhotoTaken(File photo) {
                presenter4.setFrontFile(photo);
            }

            @Override
            public void onPhotosTaken(File front, File back) {

            }
        });

        // The photo from the sign step is handed to the presenter as the back file.
        CheckInStep sign = new SignStep(getChildFragmentManager(), this);
        sign.setPhotoListener(new PhotoListener() {
            @Override
            public void onPhotoTaken(File photo) {
                presenter4.setBackFile(photo);
            }

            @Override
            public void onPhotosTaken(File front, File back) {

            }
        });

        // The insertion order defines the indices that stepFlags and onPhotoResult depend on.
        steps = new ArrayList<>();
        steps.add(sendStep);
        steps.add(document);
        steps.add(front);
        steps.add(sign);
    }

    public final void onPhotoResult(int type, String numDoc, String expiration) {
        ((DocumentPhotoStep) steps.get(1)).setDocumentType(type);
        presenter4.setDocumentType(type, numDoc, expiration);
    }

    public final void buildPendingSteps() {
        presenter4.checkBuildingType();
        pendingSteps = new ArrayList<>();
        // stepFlags must not have more than four entries. For example, [true, false, true, true]
        // gives document type, front photo and sign.
        for (int i = 0; i < stepFlags.size(); i++) {
            if (stepFlags.get(i)) {
                pendingSteps.add(steps.get(i));
            }
        }
    }

    @Override
    public void onStepCompleted() {

    }

    @Override
    public void markLastStepUnchecked() {
        // Clears the flag of the last step in steps. pendingSteps, already built, does not change.
        // A flag missing from a shorter list already counts as unchecked.
        if (steps.size() - 1 < stepFlags.size()) stepFlags.set(steps.size() - 1, false);
    }

    @Override
    public void onUploadCancelled() {

    }

    /**
     * Shows a progress dialog while the document photo is uploaded
     *
     * @param type index of the document type
     */
    @Override
    public void showUploadProgress(int type) {
        // type must be a valid index into R.array.check_in_type_es. The dialog is kept in
        // progressDialog so dismissProgress and onDestroyView can close it, and it is not
        // cancelable, so only dismissProgress closes it.
        if (isAdded()) {
            String msg = getContext().getString(R.string.check_in_upload_passport, getContext().getResources().getStringArray(R.array.check_in_type_es)[type]);
            progressDialog = new StyledDialog.Builder(getContext())
                    .message(msg)
                    .progress(true, 0)
                    .contentColorRes(R.color.text_date_omni)
                    .widgetColor(ThemeResolver.getDateTextColor(getContext()))
                    .backgroundColor(-1)
                    .cancelable(false)
                    .show();
        }
    }

    /**
     * Shows UI dialog for sending check-in process progress
     */
    @Override
    public void showSendingProgress() {
        if (isAdded()) {
            // This replaces progressDialog without closing a dialog that is already stored there.
            progressDialog = new StyledDialog.Builder(getContext())
                    .content(R.string.check_in_sending_check_in)
                    .progress(true, 0)
                    .contentColorRes(R.color.text_date_omni)
                    .widgetColor(ThemeResolver.getDateTextColor(getContext()))
                    .backgroundColor(-1)
                    .cancelable(false)
                    .show();
        }
    }

    /**
     * Hide dialog displaying progress
     */
    @Override
    public void dismissProgress() {
        // Does nothing when no dialog has been created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Asks whether the guest is under 16
     *
     * @param type index of the document type
     */
    @Override
    public void askUnder16(int type) {
        // Accepting leads to the under-16 notice and back to the start; declining offers to retake
        // the photo of the same type. The dialog is not cancelable, so the user must choose.
        if (isAdded()) {
            ConfirmDialog dialog = ConfirmDialog.createConfirmDialog(getString(R.string.atencion), getString(R.string.check_in_ask_is_under_16));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    showUnder16Notice(true);
                }

                @Override
                public void onCancelled() {
                    showRetryPhotoDialog(type);
                }
            });
            dialog.setCancelable(false);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "askUnder16");
            transaction.commitAllowingStateLoss();
        }
    }

    public void showUnder16Notice(boolean accepted) {
        if (isAdded()) {
            // The title is the error string when accepted and the attention string otherwise. Only
            // the accepted case returns to the start on confirmation, and this class only calls it
            // with true.
            InfoDialog dialog = InfoDialog.createInfoDialog(getString(accepted ? R.string.error : R.string.atencion), getString(R.string.check_in_under_16_notice));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    if (accepted) {
                        returnToStart();
                    }
                }

                @Override
                public void onCancelled() {
                }
            });
            dialog.setCancelable(false);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "under16");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showExpiredDocument() {
        // Acknowledging the expired-document message abandons the flow and returns to the start.
        if (isAdded()) {
            InfoDialog dialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.msg_expired_document));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    returnToStart();
                }

                @Override
                public void onCancelled() {

                }
            });
            dialog.setCancelable(false);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "repeatPhoto");
            transaction.commitAllowingStateLoss();
        }
    }

    public final void showRetryPhotoDialog(int type) {
        if (isAdded()) {
            // The document type name is uppercased in the message. Accepting posts a
            // RepeatPhotoEventBus event on the default bus, the same bus held in the eventBus
            // field.
            InfoDialog dialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.check_in_retry_photo, getContext().getResources().getStringArray(R.array.check_in_type_es)[type].toUpperCase()));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    RepeatPhotoEventBus event = new RepeatPhotoEventBus();
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onCancelled() {

                }
            });
            dialog.setCancelable(false);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "repeatPhoto");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showCheckInAnimation(int type) {
        // Passport mode is used only for type 1. When the dialog is dismissed,
        // popChildFragmentAndDecrement pops one child entry and moves the cursor back.
        if (isAdded() && !isDetached()) {
            CheckInAnimationDialog dialog = new CheckInAnimationDialog();
            dialog.setPassportMode(type == 1);
            dialog.setOnDismissCallback(this::popChildFragmentAndDecrement);
            Bundle args = new Bundle();
            args.putBoolean("showMessage", true);
            dialog.setArguments(args);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(dialog, null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showSendError() {
        // After a send error, acknowledging the message returns to the start; the flow is not
        // retried here.
        if (isAdded()) {
            InfoDialog dialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.check_in_error_sending));
            dialog.setCancelable(false);
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                public void onAccepted() {
                    returnToStart();
                }

                @Override
                public void onCancelled() {

                }
            });
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, "errorMessage");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCheckInLoaded() {

    }

    /**
     * Copies the array in order, so [true, false] becomes [true, false]; a null array gives an
     * empty list.
     */
    public final List<Boolean> toBooleanList(boolean[] array) {
        List<Boolean> booleanList = new ArrayList<>();
        if (array != null) {
            for (boolean b : array) {
                booleanList.add(b);
            }
        }
        return booleanList;
    }

    /**
     * Undoes one step the same way goBack does, but without the exit check or exception handling.
     * It returns null in place of Unit.
     */
    public final Unit popChildFragmentAndDecrement() {
        getChildFragmentManager().popBackStack();
        currentStep--;
        return null;
    }
}
