/*
 * Tests the document download screen against the local Backend. setUp signs in, enrols in a free
 * class and stores it as the current class, which gives the screen a document to list. The test
 * taps download twice. First it denies storage permission and checks that nothing is recorded.
 * Then it grants the permission and waits for a downloaded, recorded file. Last, it checks that
 * tapping the entry hands the file's path to OpenFileActivity. tearDown closes any progress dialog
 * and stops the backend so the next test starts clean.
 */
package org.almefen.online.ui.docdownload;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.enrol;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.solnelio.okdownload.utils.OkdownLoadUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.db.entity.DownloadFile;
import org.almefen.db.service.DownloadFilesServiceImpl;
import org.almefen.online.R;
import org.almefen.online.ui.doc.OpenFileActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocsDownloadActivityTest {
    // A free class of the backend stand-in; enrolling in it needs no payment.
    private static final String FREE_GOODS = "103";

    /**
     * The Robolectric application. It is set in setUp and read by recorded() and the
     * SharedPreference calls.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The backend is started first because the sign-in and enrolment below come after it.
        Backend.start();
        signIn("13800000503");
        context = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers with the app; Robolectric only on first use.
        context.getContentResolver().acquireContentProviderClient("org.almefen.online.com.liulishuo.okdownload").close();
        // Enrolment comes before the current-class line, which names the same FREE_GOODS in its
        // productHistoryId.
        enrol(context, FREE_GOODS);
        // The class the study tab would have made current.
        SharedPreference.setUserInfo(context, SharedPreference.getUserInfo(context)
                .setCurrentClass("{\"productHistoryId\":\"ph-" + FREE_GOODS + "\"}"));
    }

    @After
    public void tearDown() {
        // Closes a progress dialog the screen may have left open, so it does not outlive this
        // test.
        VCProgressDialog.dismiss();
        Backend.shutdown();
    }

    /**
     * Reads the download records of the signed-in user, keyed by the guid in SharedPreference. An
     * empty list means nothing was recorded, which is why the test polls it.
     */
    private List<DownloadFile> recorded() {
        return new DownloadFilesServiceImpl(context).findByUserId(SharedPreference.getUserInfo(context).getGuid(), 1);
    }

    @Test
    public void classDocumentDownloadsOnlyWithThePermissionAndIsRecorded() throws Exception {
        // setup() runs the activity through create, start and resume, so the screen starts loading
        // at once.
        DocsDownloadActivity activity = Robolectric.buildActivity(DocsDownloadActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The download button is only tapped once the document title is on screen.
        waitUntil(() -> shows(root, "初级会计公开课 基础讲义"));

        // Refused: the download does not start and the user is pointed to the settings.
        withId(root, R.id.downLoad).performClick();
        assertEquals("此项操作需要读写文件权限", ShadowToast.getTextOfLatestToast());
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // Skips other started screens until the permission request. If no such intent was queued,
        // ask becomes null and the loop fails with an exception instead of spinning.
        while (!PermissionActivity.class.getName().equals(ask.getComponent().getClassName())) {
            ask = shadowOf(activity).getNextStartedActivity();
        }
        // Builds the permission screen from the captured intent, so its result callback can be
        // driven by hand.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Feeds request code 1 with a denied result for write storage, as a user refusing would.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the refusal, the latest dialog is expected to offer the way to the settings.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置"));
        assertTrue(recorded().isEmpty());

        // Granted: the file comes from the backend into the download folder and is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers 1000 total, free and available blocks for the study-docs path.
        ShadowStatFs.registerStats(OkdownLoadUtils.PATH_STUDY_DOCS, 1000, 1000, 1000); // a device with free space
        withId(root, R.id.downLoad).performClick();
        // The download runs off the main thread, so the test waits for the database record.
        waitUntil(() -> !recorded().isEmpty());
        DownloadFile file = recorded().get(0);
        assertEquals("初级会计公开课 基础", file.getCourseName());
        // A nonzero length shows that bytes were actually written at the recorded path.
        assertTrue(new File(file.getPath()).length() > 0);

        // A downloaded file is handed to the reader screen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened before
        }
        click(root, "初级会计公开课 基础讲义");
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The reader screen must receive the same path that the record holds, under the filePaths
        // extra.
        assertEquals(OpenFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getPath(), open.getStringExtra("filePaths"));
    }
}
