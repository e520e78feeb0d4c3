/*
 * Drives the video download flow under Robolectric against a Backend that is started before each
 * test and shut down after it. queueFromThePlayer opens the player with a video and presses its
 * download button, which creates a record keyed by the Ali id. Each test then polls that record
 * through DbOfflineVideo with waitUntil until the downloader settles. One test follows a completed
 * download from the running list to the manage screen. The other resumes a download that fails
 * again.
 */
package org.almefen.online.ui.downlaod;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivano.video.app.videoplay.AliVideoPlayerActivity;

import org.almefen.backend.Backend;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.net.response.VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean;
import org.almefen.online.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDowloadActivityTest {
    /**
     * The 103 in this id matches a class the backend has, unlike the 999 in the failing test.
     */
    private static final String VID = "ali-chapter-103-1-1";
    /**
     * Used as both chapter and course name, so shows finds it whichever of the two a screen
     * displays.
     */
    private static final String CHAPTER = "初级会计公开课 基础";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    @Test
    public void videoQueuedFromThePlayerIsListedUntilItCompletes() throws Exception {
        queueFromThePlayer(VID);

        // Queued, the section is listed among the downloads still running.
        View list = Robolectric.buildActivity(VideoDowloadActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(shows(list, CHAPTER));
        assertTrue(shows(list, "第1节"));

        // The downloader fetches the video from the backend; the stored record reaches 100.
        DbOfflineVideo db = new DbOfflineVideo(RuntimeEnvironment.getApplication());
        // The download runs off the main thread, so the test polls until the stored progress
        // reaches 100.
        waitUntil(() -> db.queryVideoBuilder(VID).getMProgress() == 100);
        OfflineVideoBean done = db.queryVideoBuilder(VID);
        assertEquals("Complete", done.getStatus());

        // Completed, it is listed on the manage screen, whose link leads to the running ones: now none.
        VideoDowloadManageActivity manage = Robolectric.buildActivity(VideoDowloadManageActivity.class).setup().get();
        assertTrue(shows(manage.getWindow().getDecorView(), CHAPTER));
        // Drains intents already recorded on the shadow, so the next getNextStartedActivity
        // returns the one started by the click.
        while (shadowOf(manage).getNextStartedActivity() != null) {
            // screens opened before
        }
        click(manage.getWindow().getDecorView(), "正在下载");
        Intent running = shadowOf(manage).getNextStartedActivity();
        assertEquals(VideoDowloadActivity.class.getName(), running.getComponent().getClassName());
        // Building from the captured intent opens the screen exactly as the link would.
        View after = Robolectric.buildActivity(VideoDowloadActivity.class, running).setup().get().getWindow().getDecorView();
        assertFalse(shows(after, "第1节"));
    }

    @Test
    public void aDownloadThatFailsAgainWhenResumedIsStoredAsStopped() throws Exception {
        String vid = "ali-chapter-999-1-1"; // no such class on the backend: the file is missing
        queueFromThePlayer(vid);
        DbOfflineVideo db = new DbOfflineVideo(RuntimeEnvironment.getApplication());
        // The first attempt must already be stored as Stop before the list is opened and the
        // download resumed.
        waitUntil(() -> "Stop".equals(db.queryVideoBuilder(vid).getStatus()));

        // Resumed from the list of running downloads, it fails again.
        View list = Robolectric.buildActivity(VideoDowloadActivity.class).setup().get().getWindow().getDecorView();
        withId(list, R.id.play_state).performClick();
        // Runs the tasks the click posted to the main looper, so the resume has begun before
        // polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the status leaves Start, meaning the resumed attempt has ended either way.
        // The next line checks which way it ended.
        waitUntil(() -> !"Start".equals(db.queryVideoBuilder(vid).getStatus()));
        assertEquals("Stop", db.queryVideoBuilder(vid).getStatus());
    }

    /**
     * Passes the video under the extra "video_info" with type 2 and flag 1, then clicks the
     * download button. The queued record is keyed by vid.
     */
    private static void queueFromThePlayer(String vid) {
        VideoBean video = new VideoBean();
        // The video and chapter ids are fixed; only the Ali id differs between the two tests.
        video.setId("video-chapter-103-1-1");
        video.setName("第1节");
        video.setAliYunID(vid);
        video.setChapterId("chapter-103-1-1");
        video.setChapterName(CHAPTER);
        video.setCoursesName(CHAPTER);
        Intent play = new Intent(RuntimeEnvironment.getApplication(), AliVideoPlayerActivity.class)
                .putExtra("type", 2).putExtra("flag", 1).putExtra("video_info", video);
        Robolectric.buildActivity(AliVideoPlayerActivity.class, play).setup().get()
                .findViewById(R.id.ali_video_download).performClick();
    }
}
