/*
 * Lets the user type a seven-character reservation code into a pin field and submit it to the
 * register presenter, either with the add button or the keyboard GO action. onCreateView binds the
 * views first, then adds an all-caps filter and the listeners, and onViewCreated attaches the
 * fragment to presenter8. Before anything is sent, submitTracker checks the network and the code's
 * format. Each time the tab becomes visible, setUserVisibleHint hides an implicitly shown keyboard
 * and sends the field a synthetic tap.
 */
package es.dorbelor.app.ui.reservation.addreservation.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.edittext.SquarePinField;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.ui.custom.dialog.AttemptsDialog;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.login.presenter.RegisterPresenter;

import app.util.AutoRegistrationApi;
import app.util.Utilities;

import reservation.AddReservationView;

public class FragmentAddReservation extends FragmentChild implements AddReservationView {

    @BindView(R.id.et_localizador) SquarePinField localizador;
    public RegisterPresenter presenter8;

    /**
     * Waits 100 ms on the calling thread's looper, then sends a down event and an up event at
     * point (0,0) with no meta state, which the field handles like a real tap.
     */
    public static void simulateTap(final EditText editText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 100);

    }

    /**
     * The dialog can be dismissed by the user, and it is shown through the child fragment manager
     * under the tag "dialogo1".
     */
    @Override
    public void showAttemptsDialog(long minutes) {
        SystemNotification infoDialog = AttemptsDialog.createAttemptsDialog(minutes);
        infoDialog.setDismissEnabled(true);
        infoDialog.show(getChildFragmentManager(), "dialogo1");
    }

    /**
     * Nothing happens unless the network check passes. When there is no connection, that check
     * shows its own dialog, so no second message is needed here.
     */
    public final void submitTracker() {
        if (Utilities.checkNetworkOrShowDialog(getActivity(), getFragmentManager())) {

            String tracker = localizador.getText().toString();

            // The code needs exactly seven characters with no spaces. For example, "ABC1234"
            // passes, "ABC 123" fails because of the space, and "ABC12" fails because it has only
            // five characters.
            if (!tracker.isEmpty() && !tracker.contains(" ") && tracker.length() == 7) {
                String upperTracker = tracker.toUpperCase();

                // The log entry records the upper-cased copy, while the presenter below receives
                // the text exactly as it was read from the field.
                AutoRegistrationApi.sendAutoRegistration(getContext(), "Metodo: RegisterStep2Fragment.onOkLocalizadorPressed", "El usuario ha metido el tracker manualmente: " + upperTracker, upperTracker, null);

                presenter8.registerTracker(tracker, false);

            } else {
                // Any code with the wrong format gets an info dialog instead of a request to the
                // presenter.
                InfoDialog invalidTrackerDialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.invalid_tracker));
                invalidTrackerDialog.show(getFragmentManager(), "dialogo1");
            }
        }
    }

    public static boolean isTrackerValid(String tracker) {
        return false;
    }

    @Override
    public void showTrackerEntry() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * Runs when the generated binding's debounced click listener fires for btn_add_tracker.
     */
    @OnClick()
    public void addTracker(){
        submitTracker();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_add_reservation, container, false);
        // Binding has to come before the lines below, because localizador stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, v);

        addUppercaseFilter();

        localizador.setOnTextCompleteListener(s -> {

            // The pin field's completion callback takes its boolean result straight from
            // isTrackerValid.
            return isTrackerValid(s);
        });

        localizador.setOnEditorActionListener(this::onEditorAction);

        return v;
    }

    /**
     * Consumes only IME_ACTION_GO, which submits like the button does. Every other action returns
     * false, so the field's default handling still runs for it.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitTracker();
            return true;
        }
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter8 must already be assigned when the view is created, or this call throws a
        // NullPointerException.
        presenter8.attachView(this);
    }

    /*
        Creamos este filtro para que pase todo el texto a UpperCase
     */
    public final void addUppercaseFilter(){
        // The field's existing filters are kept, and AllCaps is added after them. For example, one
        // existing length filter becomes an array of two, with AllCaps at index 1. If getFilters
        // returns null, no filter is added.
        InputFilter[] editFilters = localizador.getFilters();
        if (editFilters != null) {
            InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
            System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
            newFilters[editFilters.length] = new InputFilter.AllCaps();
            localizador.setFilters(newFilters);
        }
    }

    @Override
    public void setupView() {
        // Hands this fragment to FragmentTracker.inject when the base class asks the view to set
        // itself up.
        FragmentTracker.inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible with its view in place, the keyboard is hidden only
        // if it was shown implicitly, and then the field gets a synthetic tap.
        if (isVisibleToUser && getActivity() != null && localizador != null) {
            final InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localizador.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            simulateTap(localizador);
        }
    }
}
