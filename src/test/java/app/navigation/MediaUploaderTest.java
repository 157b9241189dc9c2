/*
 * Checks that MediaUploader sends each PSMedia's local file to a StubServer and records where it
 * landed, and that a failed item ends the run. setUp points AppConfig's base URL at a freshly
 * started server, and tearDown undoes that in reverse order. The upload helper runs one uploader
 * and pumps the Robolectric main looper, because the callbacks are delivered there. It gathers
 * them as strings, so a whole run is checked with a single list equality.
 */
package app.navigation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.PSMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.AppConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaUploaderTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Every request the uploader makes is built on this base URL, so the remote paths asserted
        // below begin with the server's own URL.
        AppConfig.getConfig().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        AppConfig.getConfig().setBaseUrl("");
        server.stop();
    }

    @Test
    public void imagesAreUploadedInOrderAndAFailedUploadStopsTheChain() throws IOException {
        PSMedia face = media("idcard", image("face.jpg"));
        PSMedia license = media("license", image("license.jpg"));
        // Two good items give only one start and one success, with no event per item. Each remote
        // path sits under /upload/<uploadType>/, so the upload type picks the directory.
        assertEquals(Arrays.asList("start", "success"), upload(Arrays.asList(face, license)));
        assertTrue(face.getRemotePath().startsWith(server.getBaseUrl() + "/upload/idcard/"));
        assertTrue(license.getRemotePath().startsWith(server.getBaseUrl() + "/upload/license/"));

        // No file exists at this path, so the first upload fails. The chain stops there, so the
        // second item is never sent and its remote path stays null.
        PSMedia missing = media("idcard", "/no/such/file.jpg");
        PSMedia next = media("license", image("next.jpg"));
        assertEquals(Arrays.asList("start", "failure:上传失败"), upload(Arrays.asList(missing, next)));
        assertNull(next.getRemotePath());
    }

    private static PSMedia media(String uploadType, String localPath) {
        PSMedia media = new PSMedia();
        media.setUploadType(uploadType);
        media.setLocalPath(localPath);
        return media;
    }

    /**
     * Writes four bytes into the app's cache directory and returns the absolute path; the uploader
     * only needs a readable file.
     */
    private static String image(String name) throws IOException {
        File file = new File(K3Application.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    /**
     * Runs the uploader and lets the main looper deliver its callbacks until it succeeds or fails.
     */
    private static List<String> upload(List<PSMedia> list) {
        final List<String> events = new ArrayList<>();
        MediaUploader uploader = new MediaUploader();
        uploader.setMediaList(list);
        uploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(List<PSMedia> uploaded) {
                events.add("success");
            }

            @Override
            public void onFailure(String msg) {
                events.add("failure:" + msg);
            }
        });
        // upload() returns before any callback. The loop idles the main looper every 10 ms until
        // two events (start plus success or failure) arrive or 10 s pass. On timeout the shorter
        // list fails the equality assertions.
        uploader.upload();
        long deadline = System.currentTimeMillis() + 10000;
        while (events.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and returns whatever events have arrived.
                break;
            }
        }
        return events;
    }
}
