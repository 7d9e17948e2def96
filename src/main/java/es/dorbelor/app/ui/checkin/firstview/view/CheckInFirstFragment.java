/*
 * Shows the first check-in screen and, when the continue button is clicked, empties the fragment
 * back stack and hands a new CheckInMainFragment to the parent container. The public presenter
 * field must be assigned before any click, since openCheckInMain asks it for the step flags. The
 * parent fragment must be a BaseContainerFragment for the final cast to succeed. The view fields
 * are filled by ButterKnife.bind in onCreateView, through the generated binding class.
 */
package es.dorbelor.app.ui.checkin.firstview.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.checkin.firstview.presenter.CheckInFirstPresenter;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInMainFragment;

import java.util.List;

import app.base.ViewLifecycle;

import app.util.Utilities;

public class CheckInFirstFragment extends FragmentChild implements ViewLifecycle {

    public CheckInFirstPresenter presenter;

    @BindView(R.id.cl_first_check_in_main)
    ConstraintLayout clMain;
    @BindView(R.id.tv_first_info)
    TextView tvInfo;

    @BindView(R.id.ll_continue)
    Button llContinue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkin_first_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setupView() {
        FragmentTracker.track(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick(R.id.ll_continue)
    public void checkInContinue(){
        // The count is read once because popBackStack only enqueues the pop, so one pop is
        // requested per entry present at the click.
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        // Empty the back stack before opening the check-in flow
        for (
                int i = 0; i < backStackCount; i++) {
            getFragmentManager().popBackStack();
        }

        openCheckInMain();
    }

    public final void openCheckInMain() {

        Fragment fragment = new CheckInMainFragment();
        // With the default presenter this is four true values; with the electronic-id presenter it
        // is two.
        List<Boolean> steps=presenter.getStepsToEdit();
        Bundle bundle = new Bundle();
        bundle.putString("tracker", SharedPreferencesManager.get(getContext()).getCurrentTracker());
        bundle.putBooleanArray("stepsToEdit", Utilities.toBooleanArray(steps));
        fragment.setArguments(bundle);
        ((BaseContainerFragment) getParentFragment()).replaceChildFragment(fragment, true);
    }





}
