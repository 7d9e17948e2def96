/*
 * Runs the tutorial as a swipeable pager of StepsFragment pages with dot indicators. onCreate
 * attaches to the presenter and asks it for the pages. The presenter answers through showSteps,
 * which reveals Skip, and through displaySteps. displaySteps copies the pages into steps, picks
 * the page that ends the tutorial, gives that page the continue button and this activity as
 * listener, and builds the adapter. As the user moves forward by Next or by swiping, the code
 * hides Next and locks swiping on a check-in page or at the end. Continue and Skip leave through
 * skipTutorial; accepting check-in leaves through confirmCheckIn.
 */
package es.dorbelor.app.ui.tutorial.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.staymyway.app.R;

import es.dorbelor.app.GUI.viewPager.ViewPagerCustom;
import es.dorbelor.app.ui.tutorial.presenter.TutorialPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pager.StepsAdapter;

import app.ui.channel.Channel;

import app.tutorial.injection.TutorialView;

import app.version2.AndroidVersions;

public class TutorialActivity extends BaseActivity implements
        TutorialView,
        StepsFragment.StepActionListener {

    /**
     * A single list shared by displaySteps, the adapter, the page listener and navigation.
     * displaySteps refills it in place, which is why onCreate creates it before asking the
     * presenter for steps.
     */
    public List<StepsFragment> steps;

//<editor-fold desc="View components">

    @BindView (R.id.tutorialViewPager) ViewPagerCustom tutorialViewPager;
    @BindView (R.id.rl_principal) ConstraintLayout rlPrinciapl;
    @BindView (R.id.tv_next_steps) TextView tvNext;
    @BindView (R.id.tv_skip_wizard) TextView tvSkip;

//</editor-fold>

//<editor-fold desc="Additional variables">

    public StepsAdapter adapter;
    public StepsFragment currentFragment;
    @Inject public TutorialPresenter presenter;
//</editor-fold>

//<editor-fold desc="Activity Override methods">
    @Override
    public void setupContent() {
        component.inject(this);
    }

    @Override
    public View getRootView() {
        return rlPrinciapl;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }


    /**
     * Method to next step
     * */
    @OnClick(R.id.tv_next_steps)
    public void nextStepClick(){
        // When a current page is set and swiping is locked to NONE, Next does not advance;
        // otherwise goToNextStep moves one page on.
        if(currentFragment!=null && tutorialViewPager.getDirection() == Channel.NONE){
            currentFragment.getStepTag().equals("notificationPermissionFragment");
        }else{
            goToNextStep();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // This must exist before buildSteps runs, since displaySteps clears and refills it.
        steps = new ArrayList<>();
        ButterKnife.bind(this);
        // Passing true makes the dots refresh when the adapter is set later in setupViewPager.
        TabLayout tutorialTabLayout = (TabLayout) findViewById(R.id.tab_dots);
        tutorialTabLayout.setupWithViewPager(tutorialViewPager,
                true);

        // The view is attached before buildSteps because the presenter calls showSteps and
        // displaySteps on it during that call.
        presenter.attachView(this);
        presenter.buildSteps();
    }

//</editor-fold>

//<editor-fold desc="Interface methods">

    @Override
    public void showSteps() {
        tvSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void displaySteps(List<StepsFragment> steps) {
        this.steps.clear();
        this.steps.addAll(steps);

        // The list is expected to hold at least one page, since get(0) is read without a size
        // check. This local shadows the currentFragment field.
        StepsFragment currentFragment = this.steps.get(0);
        if (currentFragment != null) {
            // A lone introduction page is the whole tutorial: Next and Skip are hidden, swiping is
            // locked and the page itself shows Continue.
            if (currentFragment.getStepTag().equals("introductionFragment") && this.steps.size() == 1) {
                tvNext.setVisibility(View.INVISIBLE);
                tvSkip.setVisibility(View.INVISIBLE);
                tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                currentFragment.setContinueVisible(true);
                currentFragment.setTutorialListener(this);
            }

            // Number of permission steps, one more from Android 13 on
            int numberOfPermission = 2;

            boolean hasNotificationPermission = AndroidVersions.isAtLeast(Build.VERSION_CODES.TIRAMISU);

            if (this.steps.size() > 1 && hasNotificationPermission) {
                numberOfPermission++;
            }

            // Example: on API 33 with pages intro, permissionFragment and X, the count of 3
            // matches the size, so X at index 2 gets Continue. Below API 33, a two-page list of
            // intro and permissionFragment gives index 1, which is permissionFragment itself.
            StepsFragment permissionFragment = this.steps.size() > 1 ? this.steps.get(1) : null;
            if(permissionFragment!=null
                    && permissionFragment.getStepTag().equals("permissionFragment")
                    && this.steps.size() == numberOfPermission){
                int indexDetailedPermission = hasNotificationPermission ? 2 : 1;
                StepsFragment detailedPermissionFragment = this.steps.get(indexDetailedPermission);
                if (detailedPermissionFragment != null) {
                    detailedPermissionFragment.setContinueVisible(true);
                    detailedPermissionFragment.setTutorialListener(this);
                }
            }


            // When the first page is check-in, Next and Skip are hidden and swiping is locked, so
            // the user has to act on that page.
            if (currentFragment.getStepTag().equals("checkinFragment")) {
                tvNext.setVisibility(View.INVISIBLE);
                tvSkip.setVisibility(View.INVISIBLE);
                tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                currentFragment.setTutorialListener(this);
            }

            /*
             * if no fragment has a checkin, the continue button
             * is shown on the last fragment
             * */
            if(!hasCheckinFragment()){
                // Here steps is the parameter, which has the same size as this.steps after addAll,
                // so this index is the last page.
                StepsFragment lastStepFragment = this.steps.get(0+steps.size()-1);
                if(lastStepFragment!=null){
                    lastStepFragment.setContinueVisible(true);
                    lastStepFragment.setTutorialListener(this);
                }
            }
        }
        // This runs even when the first page is null, so the adapter is still built from the
        // current list.
        setupViewPager();
    }

    public final boolean hasCheckinFragment(){
        boolean result = false;
        // The scan stops at the first page tagged checkinFragment; an empty list yields false.
        for (final StepsFragment item: steps) {
            if(item.getStepTag().equals("checkinFragment")){
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onContinued() {
        // Continue on the final page leaves the tutorial the same way Skip does.
        presenter.skipTutorial();
    }

    @Override
    public void onAccepted() {
        // Accepting on the check-in page goes through the presenter to the main screen in check-in
        // mode.
        presenter.confirmCheckIn();
    }

    @OnClick(R.id.tv_skip_wizard)
    public void skipWizard(){
        presenter.skipTutorial();
    }

    public final void setupViewPager(){

        // The adapter is given the shared steps list, so the pager positions match the indexes
        // used in goToNextStep and onPageSelected.
        adapter = new StepsAdapter(getSupportFragmentManager());
        adapter.setSteps(steps);
        tutorialViewPager.setAdapter(adapter);

        tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // getSteps returns a raw List, hence the cast.
                final StepsFragment fragment = (StepsFragment) getSteps(TutorialActivity.this).get(position);
                // Selecting the check-in page hides Next and locks swiping; unlike displaySteps,
                // this leaves Skip as it was.
                if(fragment !=null && (fragment.getStepTag().equals("checkinFragment"))) {
                    tvNext.setVisibility(View.INVISIBLE);
                    tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                    fragment.setTutorialListener(TutorialActivity.this);
                }else if(!isCheckinStepPresent(TutorialActivity.this) && position == getSteps(TutorialActivity.this).size() - 1) {
                    tvNext.setVisibility(View.INVISIBLE);
                    tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                    fragment.setTutorialListener(TutorialActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void goToNextStep() {
        // Example: on page 1 of 3, indexNext is 2 and the page at index 2 is set up before the
        // pager moves there. On page 2 of 3, indexNext is 3, past the end, so Next is only hidden
        // and swiping locked.
        int currentItem = tutorialViewPager.getCurrentItem();
        int indexNext = currentItem + 1;
        if(indexNext >= steps.size()){
            tvNext.setVisibility(View.INVISIBLE);
            tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
        } else {
            StepsFragment lastStep = steps.get(indexNext);
            if (lastStep != null) {
                // Same count rule as in displaySteps: 2, or 3 from API 33 on.
                int numberOfPermissions = 2;
                if (AndroidVersions.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                    numberOfPermissions++;
                }

                if(lastStep.getStepTag().equals("detailPermission") && steps.size() == numberOfPermissions){
                    tvNext.setVisibility(View.INVISIBLE);
                    tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                } else if (lastStep.getStepTag().equals("checkinFragment")) {
                    tvNext.setVisibility(View.INVISIBLE);
                    tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                    lastStep.setTutorialListener(this);
                } else if(!hasCheckinFragment() && currentItem == steps.size()-1) {
                    tvNext.setVisibility(View.INVISIBLE);
                    tutorialViewPager.setAllowedSwipeDirection(Channel.NONE);
                    lastStep.setTutorialListener(this);
                }

                // The move happens only after the target page has been set up, and it scrolls
                // smoothly.
                tutorialViewPager.setCurrentItem(indexNext, true);
            }
        }
    }

//</editor-fold>

//<editor-fold desc="Getters & Setters">

    public static List getSteps (TutorialActivity tutorialActivity){
        // Returns the live list rather than a copy, so anything done through it affects the
        // pager's data.
        return tutorialActivity.steps;
    }

    public static boolean isCheckinStepPresent(TutorialActivity tutorialActivity) { return tutorialActivity.hasCheckinFragment(); }

//</editor-fold>

}
