package app.identification.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.identification.network.RetrofitIdentificationRequester;
import backend.server.BackendServer;
import es.dorbelor.app.data.identification.model.EIdResponse;
import executor.InteractorExecutorImpl;
import executor.MainThreadExecutorImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13, video identification: the document and face of a finished video identification come from the video-ID API. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationTaskImplTest {

    private BackendServer server;
    private EIdResponse response;
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        System.setProperty("app.videoid.url", server.videoIdUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.videoid.url");
        server.stop();
    }

    private void identify(String videoId) throws InterruptedException {
        new IdentificationTaskImpl(new InteractorExecutorImpl(), new MainThreadExecutorImpl(), new RetrofitIdentificationRequester())
                .identify(videoId, new IdentificationTask.IdentificationListener() {
                    @Override
                    public void onSuccess(EIdResponse r) {
                        response = r;
                    }

                    @Override
                    public void onError() {
                        failed = true;
                    }
                });
        for (int i = 0; i < 500 && response == null && !failed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void finishedIdentificationGivesTheDocumentAndFace() throws Exception {
        identify("VID-0001");
        assertEquals("12345678Z", response.getDocument().getSubject().getPersonalNumber());
        assertNull(response.getDocument().getScan());
        assertEquals(true, response.getBiometrics().getFace().getImage().startsWith("iVBOR"));
    }

    @Test
    public void unknownIdentificationIsAnError() throws Exception {
        identify("VID-9999");
        assertEquals(true, failed);
        assertNull(response);
    }
}
