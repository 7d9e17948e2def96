/*
 * Registers a booking, builds the tutorial and pages through it by clicking Next, idling the
 * looper after each click, until the Next control is hidden. The step shown then must be the
 * check-in step. Its accept button must start Main with the checkInNecessary extra set to
 * "necessary".
 */
package es.dorbelor.app.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.staymyway.app.R;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import es.dorbelor.app.ui.tutorial.view.StepsFragment;
import es.dorbelor.app.ui.tutorial.view.TutorialActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** After a booking is registered, the tutorial shows its steps, Next pages on to the following one, and the check-in step's answer opens Main on check-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class TutorialActivityTest {

    @Test
    public void nextPagesThroughTheStepsToTheCheckInStep() throws Exception {
        LoaderActivityTest.register("SUN0001");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The steps are read only after idling, so that work queued during setup has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tutorial.steps.size() > 1);
        // A single Next click must move the pager from the first page to index 1.
        tutorial.findViewById(R.id.tv_next_steps).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager pager = tutorial.findViewById(R.id.tutorialViewPager);
        assertEquals(1, pager.getCurrentItem());

        // The last step asks for check-in: Next is hidden there, and its own "Accept and continue" opens Main on check-in.
        while (tutorial.findViewById(R.id.tv_next_steps).getVisibility() == View.VISIBLE) {
            tutorial.findViewById(R.id.tv_next_steps).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The current pager index selects the step fragment. It must carry the check-in tag and
        // show its "later" option.
        StepsFragment step = tutorial.steps.get(pager.getCurrentItem());
        assertEquals("checkinFragment", step.getStepTag());
        assertEquals(View.VISIBLE, step.requireView().findViewById(R.id.tv_later_check_in).getVisibility());
        // Accept starts Main at once, with no looper idling needed before the started intent is
        // read.
        step.requireView().findViewById(R.id.aceptar_y_continuar).performClick();
        Intent main = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("necessary", main.getStringExtra("checkInNecessary"));
    }
}
