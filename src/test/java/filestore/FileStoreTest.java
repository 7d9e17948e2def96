/*
 * Tests the file store and the listener dispatcher with a recording proxy as the reader. Sync
 * records built like the backend's are fed in, and the store's file list, status, name and
 * attributes are checked, then their removal. The reader proxy logs every method name in told and
 * answers getPending with the store's own pending files, so store and reader call each other. The
 * second test dispatches a file-found event and waits on a future that the listener completes.
 */
package filestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filesync.FileMetaInfo;
import app.protocol.FileInfo;
import app.protocol.FileStatus;
import app.protocol.TransportType;
import app.reader.ReaderInterface;
import dispatch.ListenerDispatcher;
import lc.message.CertificateInfo;
import lc.message.FileDefinition;
import listeners.FileListener;
import sdk.model.TransportInterface;

/**
 * The SDK's key files as the app sees them (through app/sollavia): the backend's sync
 * records go into the file store, reach the app as files with their state and the tags it
 * matches doors by, leave it when removed, and reader events about them reach the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {

    /**
     * Names of the reader methods called, in call order.
     */
    private final List<String> told = new ArrayList<>();
    private FileStore store;
    private ReaderInterface reader;

    @Before
    public void setUp() {
        // The lambda reads the store field when it runs, not when it is created, so it relies on
        // the assignment below having happened. A getPending call made before that assignment
        // would see null.
        reader = (ReaderInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReaderInterface.class}, (proxy, method, args) -> {
                    told.add(method.getName());
                    return method.getName().equals("getPending") ? store.getPendingFiles() : null;
                });
        store = new FileStore(reader);
    }

    /** A synchronizeNeonFiles record as the SDK's backend sends it. */
    private static FileMetaInfo record(String state, String room) throws JSONException {
        // The meta array holds one system parameter, displayName, and one custom parameter,
        // RoomNumber, so both kinds are exercised.
        JSONArray meta = new JSONArray()
                .put(new JSONObject().put("systemParamName", "displayName").put("stringValue", "Room key"))
                .put(new JSONObject().put("customParamName", "RoomNumber").put("stringValue", room));
        // Every record uses the same project id and file definition name, so successive records
        // update one file rather than adding new ones.
        return FileMetaInfo.fromJson(new JSONObject().put("projectId", 1).put("fileDefinitionName", "key-SUN0001")
                .put("fileStateSdk", state).put("metaUpdate", true).put("meta", meta));
    }

    @Test
    public void syncedFilesReachTheAppWithStateAndTagsAndLeaveWhenRemoved() throws Exception {
        // Two records for the same file: the second, deployed with room 102, replaces the first.
        // That leaves one file with status DEPLOYED and RoomNumber 102.
        store.syncFileFromServer(record("deployInProgress", "101"));
        store.syncFileFromServer(record("deployed", "102"));

        List<?> files = store.getFileList();
        assertEquals(1, files.size());
        FileInfo key = (FileInfo) files.get(0);
        assertEquals(FileStatus.DEPLOYED, key.getStatus());
        assertEquals("key-SUN0001", key.getName());
        assertEquals("102", key.getAttributes().get("RoomNumber").getStringValue());
        // The display name is not read as an attribute here; it is checked in the file's string
        // form.
        assertTrue(key.toString().contains("Room key"));

        // A removed record drops the file from the list, and the reader must have been told to
        // activateCard.
        store.syncFileFromServer(record("removed", "102"));
        assertTrue(store.getFileList().isEmpty());
        assertTrue(told.contains("activateCard"));
    }

    @Test
    public void aReaderFindingAStoredFileTellsTheFileListeners() throws Exception {
        store.syncFileFromServer(record("deployed", "101"));
        CompletableFuture<String> found = new CompletableFuture<>();
        // The dispatcher gets the same recording reader as the store.
        ListenerDispatcher dispatcher = new ListenerDispatcher(reader);
        dispatcher.addFileListener((FileListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FileListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onFileFound")) {
                        found.complete(((FileInfo) args[0]).getName() + " " + args[1]);
                    }
                    return null;
                }));

        CertificateInfo event = new CertificateInfo();
        event.fileDefinition = new FileDefinition(1, "key-SUN0001");
        // The SDK transport HCE must reach listeners as NFC_HCE, with the file name taken from the
        // event's definition. The five-second wait on the future allows delivery on another
        // thread.
        dispatcher.notifyFileFound(event, TransportInterface.HCE, 0, 0);

        assertEquals("key-SUN0001 " + TransportType.NFC_HCE, found.get(5, TimeUnit.SECONDS));
    }
}
