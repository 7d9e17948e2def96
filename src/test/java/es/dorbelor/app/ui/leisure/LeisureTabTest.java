package es.dorbelor.app.ui.leisure;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.staymyway.app.R;
import es.dorbelor.app.ui.leisure.leisureList.view.FragmentLeisure;
import es.dorbelor.app.ui.loader.LoaderActivityTest;
import es.dorbelor.app.ui.loader.PlayServicesPresent;
import es.dorbelor.app.ui.main.view.MainActivity;
import events.EventsTab;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The leisure tab of Main lists the leisure the backend holds for the booking's building, in its category's row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class LeisureTabTest {

    /** Starts Main, selects its tab of class {@code tab} and returns the fragment of class {@code content} that the tab shows. */
    public static <T extends Fragment> T openTab(Class<?> tab, Class<T> content) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabsManager.selectTab(main.tabsManager.indexOfTab(tab));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return content.cast(main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(content::isInstance).findFirst().get());
    }

    @Test
    public void listsBuildingLeisure() throws Exception {
        LoaderActivityTest.register("SUN0001");
        View leisure = openTab(EventsTab.class, FragmentLeisure.class).getView();
        RecyclerView restaurants = leisure.findViewById(R.id.rv_restaurants);
        assertEquals(1, restaurants.getChildCount());
        assertEquals(View.GONE, leisure.findViewById(R.id.container_fail).getVisibility());
        assertEquals("Friday 20:00", ((TextView) restaurants.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
    }

    /** The row's last item gets no divider, neither room for one nor one drawn over its edge. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLastItemOfARowHasNoDivider() throws Exception {
        LoaderActivityTest.register("SUN0001");
        RecyclerView restaurants = openTab(EventsTab.class, FragmentLeisure.class).getView().findViewById(R.id.rv_restaurants);
        View last = restaurants.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(restaurants.getWidth(), restaurants.getHeight(), Bitmap.Config.ARGB_8888);
        restaurants.draw(new Canvas(drawn));
        assertEquals(0, drawn.getPixel(last.getRight() - 1, last.getHeight() / 2));
    }
}
