/*
 * Decides which tutorial pages to show for the building of the current tracker and routes the two
 * ways out of the tutorial. buildSteps reads the building, the stored permissions and any stored
 * check-in. It wraps each chosen StepInfo in a StepsFragment through addStep and passes the list
 * to the attached view. confirmCheckIn and skipTutorial both navigate to the main screen through
 * the Navigator.
 */
package es.dorbelor.app.ui.tutorial.presenter;

import android.content.Context;
import android.os.Bundle;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.ui.tutorial.view.StepsFragment;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;

import tutorial.StepInfo;


public class TutorialPresenterImp extends TutorialPresenter {

    public final PreferencesManager preferences;
    public final Navigator view;
    public final Context context;

    public TutorialPresenterImp(Context context,Navigator view, PreferencesManager preferences) {
        this.view = view;
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * Método privado para crear un bundle con los argumentos que nos pasaran
     */
    private Bundle createArguments(StepInfo step) {
        // The step is stored as a Serializable under the STEP key, so it is kept in the fragment's
        // arguments bundle.
        Bundle args = new Bundle();
        args.putSerializable("STEP", step);
        return args;
    }

    @Override
    public void confirmCheckIn() {
        view.openMainWithCheckIn();
        preferences.setIsTypeCheckinC(true);
    }

    @Override
    public void skipTutorial() {
        view.openMain();
    }

    /**
     * Create fragments for the current tutorial
     */
    @Override
    public void buildSteps() {

        // When no building exists for the current tracker, the method ends without calling
        // displaySteps.
        Building building = Building.getByTracker(preferences.getCurrentTracker());
        ArrayList<StepsFragment> stepsList = new ArrayList<>();

        // Show the skip option only when there is more than one permission
        int permission = Permission.getAll().size();
        // showSteps depends only on the permission count, so it runs whether or not a building is
        // found.
        if (permission > 1) {
            getView().showSteps();
        }

        if (building != null) {

            // Pages are added in a fixed order: introduction, experiences, neighborhood, then
            // check-in, each only when its section is not hidden for this building. In apartments
            // mode the introduction uses the apartment text and image.
            if (!building.isHomeHidden()) {
                addStep(preferences.isApartments() ? new StepInfo(context.getString(R.string.title_tutorial_step1_apartment), context.getString(R.string.msg_tutorial_step1_apartment), R.drawable.celestial_theme, true, false, false) : new StepInfo(context.getString(R.string.title_tutorial_step1), context.getString(R.string.msg_tutorial_step1), R.drawable.mirror_theme, true, false, false), stepsList, new StepsFragment(), "introductionFragment");
            }

            if (!building.isBraririoHidden()) {
                addStep(new StepInfo(context.getString(R.string.title_tutorial_step_experiences), context.getString(R.string.msg_tutorial_step_experiences), R.drawable.mall_theme, true, false, false), stepsList, new StepsFragment(), "braririoFragment");
            }

            // In apartments mode the neighborhood page appears if either Yelp or services are
            // visible; for example, with Yelp hidden and services shown it is still added.
            // Otherwise only the Yelp flag counts.
            if(preferences.isApartments()){
                if(!building.isYelpHidden() || !building.isServicesHidden()) {
                    addStep(new StepInfo(context.getString(R.string.tab_neighborhood), context.getString(R.string.msg_tutorial_my_neighborhood), R.drawable.local_map_theme, true, false, false), stepsList, new StepsFragment(), "yelpFragment");
                }
            }else{
                if (!building.isYelpHidden()) {
                    addStep(new StepInfo(context.getString(R.string.tab_neighborhood), context.getString(R.string.msg_tutorial_my_neighborhood), R.drawable.local_map_theme, true, false, false), stepsList, new StepsFragment(), "yelpFragment");
                }
            }


            // A check-in already stored for this tracker suppresses the check-in page.
            boolean isThereACheck = CheckIn.getByTracker(preferences.getCurrentTracker())!=null;

            if (!building.isCheckinHidden() && !isThereACheck) {
                // Unlike the other steps, the first flag passed here comes from the building's
                // isMandatoryCheckIn.
                addStep(new StepInfo(context.getString(R.string.title_tutorial_checkin), context.getString(R.string.msg_tutorial_checkin), R.drawable.invitation_theme, building.isMandatoryCheckIn(), true, false), stepsList, new StepsFragment(), "checkinFragment");
            }

            getView().displaySteps(stepsList);
        }
    }

    /***
     * Attaches the step arguments and tag to the fragment and adds it to the list.
     * */
    public final void addStep(StepInfo step, List<StepsFragment> stepsList, StepsFragment fragment, String fragmentTag) {
        Bundle args;
        args = createArguments(step);
        fragment.setArguments(args);
        // The tag is what TutorialActivity compares against, for example checkinFragment and
        // introductionFragment, to decide how each page behaves.
        fragment.setStepTag(fragmentTag);
        stepsList.add(fragment);
    }

}
