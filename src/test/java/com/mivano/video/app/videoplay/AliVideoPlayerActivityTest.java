/*
 * Robolectric test of the download button on AliVideoPlayerActivity. It checks the toast and the
 * offline-video table for a first download, a repeat, and a video with no aliYunId. Backend is
 * started before each test and shut down after it.
 */
package com.mivano.video.app.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivano.video.R;

import org.almefen.backend.Backend;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.net.response.VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliVideoPlayerActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    /**
     * Builds a video with a fixed id and chapter and the given aliYunId, and starts the screen
     * with type 2 and flag 1. It then idles the main looper so posted setup work has run.
     */
    private static AliVideoPlayerActivity open(String aliYunId) {
        VideoBean video = new VideoBean();
        video.setId("video-1");
        video.setName("第1节");
        video.setAliYunID(aliYunId);
        video.setChapterId("chapter-1");
        video.setChapterName("初级会计公开课 基础");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliVideoPlayerActivity.class)
                .putExtra("type", 2).putExtra("flag", 1).putExtra("video_info", video);
        AliVideoPlayerActivity activity = Robolectric.buildActivity(AliVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void downloadIsQueuedOnceAndRefusedWithoutAVideoId() {
        AliVideoPlayerActivity activity = open("ali-chapter-1");
        activity.findViewById(R.id.ali_video_download).performClick();
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        // The queued row is looked up by aliYunId, and its chapter title must be the chapter name
        // the video carried.
        OfflineVideoBean queued = new DbOfflineVideo(activity).queryVideoBuilder("ali-chapter-1");
        assertNotNull(queued);
        assertEquals("初级会计公开课 基础", queued.getChapterTile());

        activity.findViewById(R.id.ali_video_download).performClick();
        assertEquals("已在下载列表中", ShadowToast.getTextOfLatestToast());

        // A fresh activity is opened for the empty id, so the refusal does not depend on the first
        // video's state.
        open("").findViewById(R.id.ali_video_download).performClick();
        assertEquals("本节视频不支持下载", ShadowToast.getTextOfLatestToast());
    }
}
