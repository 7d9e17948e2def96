/*
 * Exercises the models' saves and static finders against an ActiveAndroid database that is
 * initialized before each test and disposed after it. Each test builds rows through small factory
 * helpers, saves them, and reads them back through the model's own queries. The tests check
 * filtering by type, tracker, door and deleted flag, replacement of a row through a unique id, and
 * deletes and counts scoped to a tracker. Every save and query needs the instance that open sets
 * up, so open must run first.
 */
package es.dorbelor.app.BaseDatos.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local database jobs of the models, run over the ActiveAndroid stand-in on SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {

    @Before
    public void open() {
        // Lists the four model classes the tests save, so ActiveAndroid knows their tables before
        // any save or query in a test runs.
        ActiveAndroid.initialize(new Configuration.Builder(ApplicationProvider.getApplicationContext())
                .setDatabaseName("test.db")
                .addModelClasses(ManufacturerAssaAbloy.class, CheckIn.class, TimePeriods.class, Action.class)
                .create());
    }

    @After
    public void close() {
        // Releases the database after each test, so the next test starts from its own initialize
        // call in open.
        ActiveAndroid.dispose();
    }

    /**
     * Fills every field the finders filter on; endpoint and invitation codes derive from the id,
     * so id 2 gives EP2 and INV-2, which the type query below checks.
     */
    private static ManufacturerAssaAbloy manufacturer(int id, String tracker, ManufacturerType type) {
        ManufacturerAssaAbloy m = new ManufacturerAssaAbloy();
        m.setIdManufacturer(id);
        m.setTrackerId(tracker);
        m.setEndpointId("EP" + id);
        m.setInvitationCode("INV-" + id);
        m.setTypeManufacturer(type);
        return m;
    }

    @Test
    public void manufacturersAreSavedLoadedByTypeReplacedByIdAndDeleted() {
        manufacturer(1, "AAA", ManufacturerType.ASSAABLOY).save();
        ManufacturerAssaAbloy brimeno = manufacturer(2, "BBB", ManufacturerType.BRIMENO);
        brimeno.save();

        // Only the BRIMENO row matches, so the list has one element, and its tracker, invitation
        // code and type must match what the helper set.
        List<ManufacturerAssaAbloy> found = ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO);
        assertEquals(1, found.size());
        assertEquals("BBB", found.get(0).getTrackerId());
        assertEquals("INV-2", found.get(0).getInvitationCode());
        assertEquals(ManufacturerType.BRIMENO, found.get(0).getTypeManufacturer());
        // Id 2 exists but is stored as BRIMENO, so looking it up as ASSAABLOY gives null: the
        // query needs both id and type to match.
        assertNull(ManufacturerAssaAbloy.getByIdAndType(2, ManufacturerType.ASSAABLOY));

        // A new row with a stored idManufacturer replaces the old one (unique, on conflict replace).
        manufacturer(1, "CCC", ManufacturerType.ASSAABLOY).save();
        // Still two rows after three saves, because the CCC row took the place of the AAA row with
        // id 1.
        assertEquals(2, ManufacturerAssaAbloy.getAll().size());
        assertEquals("CCC", ManufacturerAssaAbloy.getById(1).getTrackerId());

        // Deletes through the instance saved earlier, which removes the BBB row and leaves only
        // the id 1 row.
        brimeno.delete();
        assertNull(ManufacturerAssaAbloy.getByTracker("BBB"));
        assertEquals(1, ManufacturerAssaAbloy.getAll().size());
    }

    /**
     * Origin tracker is the same OTHER for every row, so only the tracker argument tells the rows
     * apart.
     */
    private static CheckIn checkIn(int id, String tracker, int identification, int selfie, int sign) {
        CheckIn c = new CheckIn();
        c.setIdCheckIn(id);
        c.setTracker(tracker);
        c.setOriginTracker("OTHER");
        c.setIdentificationStatus(identification);
        c.setSelfieStatus(selfie);
        c.setSignStatus(sign);
        return c;
    }

    @Test
    public void checkInCountsGroupTheirConditionsAndUpdatesBindTheirValues() {
        // Rows 1 and 2 share tracker ABC, while row 3 uses XYZ and has a not-verified
        // identification that must not count for ABC.
        checkIn(1, "ABC", CheckIn.VERIFIED, CheckIn.NOT_VERIFIED, CheckIn.VERIFIED).save();
        checkIn(2, "ABC", CheckIn.NOT_SEND, CheckIn.VERIFIED, CheckIn.VERIFIED).save();
        checkIn(3, "XYZ", CheckIn.NOT_VERIFIED, CheckIn.VERIFIED, CheckIn.VERIFIED).save();

        // "tracker = ? AND (a OR b OR c)": the tracker condition holds for every alternative.
        assertEquals(1, CheckIn.getCountCheckInNotVerified("abc"));
        // The rows were saved as ABC but are queried as abc, so the expected counts depend on the
        // tracker match ignoring case. The not-verified count is 1 from row 1's selfie, and the
        // send count is 1 from row 2's NOT_SEND identification.
        assertEquals(1, CheckIn.getCountCheckinSend("abc"));
        assertEquals(3, CheckIn.getAll().size());

        // Called on a new, unsaved instance with the tracker as argument, so the update must
        // select stored rows by tracker; the guid then finds an ABC row.
        new CheckIn().updateCheckinIdentificationGuid("ABC", "guid-1");
        CheckIn updated = CheckIn.getByGuid("guid-1");
        assertNotNull(updated);
        assertEquals("ABC", updated.getTracker());
    }

    @Test
    public void periodsAreDeletedPerTrackerAndActionsFilterDeletedRows() {
        // T1 appears twice, so the delete has to remove every row of that tracker, not just the
        // first.
        for (String tracker : new String[]{"T1", "T1", "T2"}) {
            TimePeriods period = new TimePeriods();
            period.setTrackerId(tracker);
            period.setStart(10L);
            period.setEnd(20L);
            period.save();
        }
        TimePeriods.deleteTimePeriodsByTracker("T1");
        assertTrue(TimePeriods.getAllByTracker("T1").isEmpty());
        // Only the T2 row is left, and its end of 20 shows that it was read back intact.
        assertEquals(1, TimePeriods.getAll().size());
        assertEquals(20L, TimePeriods.getAll().get(0).getEnd());

        Action open = new Action();
        open.setIdAction(1);
        open.setIdDoor(7);
        open.setTracker("T2");
        open.setText("Floor 1");
        open.save();
        Action gone = new Action();
        gone.setIdAction(2);
        gone.setIdDoor(7);
        gone.setTracker("T2");
        // This action has the same door and tracker as the first and differs only in being
        // deleted, so the door query must drop it by that flag.
        gone.setDeleted(true);
        gone.save();

        List<Action> actions = Action.getAllByIdDoor(7, "T2");
        assertEquals(1, actions.size());
        assertEquals("Floor 1", actions.get(0).getText());
        assertFalse(actions.get(0).isDeleted());
    }
}
