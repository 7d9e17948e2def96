/*
 * Tests ActivationManager against a ReaderInterface built as a dynamic proxy. checkKey and
 * verifyToken calls are logged into gateway as on and off lines holding the id, the
 * addressing-mode name and the transport. getPending returns the test's own list of key files, and
 * any other method throws, so an unexpected call fails the test. Key files are added through
 * deployed() and later changed in place before updateDevice is called.
 */
package lockup.activation;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.reader.ReaderInterface;
import lc.message.CertificateInfo;
import lc.message.FileName;
import lc.message.FileState;
import sdk.model.AddressingMode;
import sdk.model.TransportInterface;

/**
 * The SDK's transport activation: while the SDK is active, a selected transport
 * is activated on the gateway for each project with a deployed, activated key file, and a project
 * is deactivated only when its last such file goes.
 */
public class ActivationManagerTest {

    /**
     * Ordered record of the gateway calls the proxy receives.
     */
    private final List<String> gateway = new ArrayList<>();
    /**
     * getPending returns this list object itself, so changes made after the manager is built are
     * visible to it.
     */
    private final List<CertificateInfo> files = new ArrayList<>();

    private final ReaderInterface engine = (ReaderInterface) Proxy.newProxyInstance(
            ReaderInterface.class.getClassLoader(), new Class[]{ReaderInterface.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "checkKey":
                        gateway.add("on " + args[0] + " " + ((Enum<?>) args[1]).name() + " " + args[2]);
                        return true;
                    case "verifyToken":
                        gateway.add("off " + args[0] + " " + ((Enum<?>) args[1]).name() + " " + args[2]);
                        return true;
                    case "getPending":
                        return files;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });

    private CertificateInfo deployed(long project, int fileId) {
        CertificateInfo file = new CertificateInfo();
        // Files of the same project differ only in their one-byte name, and each starts out
        // deployed and activated.
        file.fileName = new FileName(project, new byte[]{(byte) fileId});
        file.state = FileState.deployed;
        file.setActivated(true);
        files.add(file);
        return file;
    }

    @Test
    public void projectStaysActivatedUntilItsLastFileIsDeactivated() throws Exception {
        CertificateInfo first = deployed(7, 1);
        CertificateInfo second = deployed(7, 2);
        ActivationManager manager = new ActivationManager(engine);

        manager.activate(42, AddressingMode.MobileAppIdMode, TransportInterface.HCE);
        manager.setActive(true);
        // The app's own id 42 comes first in MobileAppIdMode; project 7 then appears once in
        // ProjectIdMode, even though two of its files qualify.
        assertEquals(Arrays.asList("on 42 MobileAppIdMode HCE", "on 7 ProjectIdMode HCE"), gateway);

        first.setActivated(false);
        manager.updateDevice(first);
        // Project 7 still has one activated file, so no off call is made and the log stays at two
        // entries.
        assertEquals(2, gateway.size());

        second.setActivated(false);
        manager.updateDevice(second);
        // With the second file off, project 7 has no activated file left and is deactivated.
        assertEquals("off 7 ProjectIdMode HCE", gateway.get(2));
    }
}
