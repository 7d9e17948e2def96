/*
 * Runs DatabaseInitializer twice on the same Robolectric application context, with a
 * ReaderInterface proxy that answers getCredentials with a fixed DeviceInfo and returns null for
 * every other call. The first instance initializes fresh storage, checks its defaults, and stores
 * a key file, a lifecycle message and a registration id. The second instance reuses the helpers
 * the first one left in place and must read all of these back with an equal protection value.
 */
package sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.RfInterfaceSet;
import app.model.SecurityCategory;
import app.reader.ReaderInterface;
import app.storage2.CacheOpenHelper;
import lc.message.CertificateInfo;
import lc.message.FileName;
import lc.message.FileState;
import lc.message.LcDestination;
import lc.message.LcMessage;
import lc.message.LcPlatform;
import lc.message.LcPushService;
import lc.message.LcSource;
import sdk.model.DeviceInfo;
import sdk.model.TransportInterface;

/**
 * The SDK's own storage, which its keys and messages rest on: a fresh install sets
 * up its protected tables with their defaults, and a key file and a lifecycle message stored then
 * are read back after a restart, through the table keys that the restart loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseInitializerTest {

    @Before
    public void setUp() {
        // process-wide helpers; each test has a fresh data directory
        CacheOpenHelper.primaryInstance = null;
        CacheOpenHelper.secondaryInstance = null;
    }

    @Test
    public void storedFileAndMessageAreReadBackAfterRestart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The first string is what getSerial reports after the restart, as asserted below.
        DeviceInfo phone = new DeviceInfo("Vendor", "Model", "15", "3.1.2.0", LcPushService.FCM, "",
                new RfInterfaceSet(true, true, false, true), LcPlatform.ANDROID, SecurityCategory.SW_PROTECTION);
        ReaderInterface device = (ReaderInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReaderInterface.class}, (proxy, method, args) ->
                        method.getName().equals("getCredentials") ? phone : null);

        DatabaseInitializer storage = new DatabaseInitializer(app, device);
        storage.initialize();
        // Fresh storage starts with the NOT SET registration id and is not active.
        assertEquals("NOT SET", storage.getRegistrationId());
        assertFalse(storage.isActive());
        CertificateInfo file = new CertificateInfo();
        // A 12-byte name under project 7; the copy read back must be equal to this object.
        file.fileName = new FileName(7, new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        file.state = FileState.deployed;
        storage.storeCertificateInfo(file);
        storage.storeLcMessage(new LcMessage(1, 2, LcSource.MOB, LcDestination.LCMOB, null, 5L, "instance",
                TransportInterface.HCE, new byte[]{9, 8, 7}));
        storage.setRegistrationId("device-1");

        // A new initializer on the same app context, as after a process restart.
        DatabaseInitializer restarted = new DatabaseInitializer(app, device);
        restarted.initialize();
        // Equal protection values show that the restart loaded the stored table keys instead of
        // creating new ones.
        assertEquals(storage.getProtection(), restarted.getProtection());
        assertEquals("device-1", restarted.getRegistrationId());
        assertEquals("Vendor", restarted.getSerial());
        List files = restarted.getPendingMobileKeys();
        assertEquals(1, files.size());
        assertEquals(file, files.get(0));
        assertEquals(FileState.deployed, ((CertificateInfo) files.get(0)).getState());
        assertEquals(1, restarted.getTableVersion(1000));
        JSONArray messages = restarted.getMobileKeysData();
        assertEquals(1, messages.length());
        assertEquals("instance", messages.getJSONObject(0).getString("sourceId"));
        assertEquals(6, restarted.getCertificates().length);
    }
}
