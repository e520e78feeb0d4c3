/*
 * Plays a course section and lets the user switch sections, report watch time and queue downloads.
 * onCreate binds the layout views into the Baidu player holder and starts the first section. It
 * then fills the section list from the course extra or from a network request. Picking another
 * section first reports the position reached in the current one, then plays the new one.
 * queueDownload writes a waiting row to the offline database and fetches credentials off the UI
 * thread. startDownload hands them to the Aliyun download manager, whose callbacks copy progress
 * and status into that row by video id. Pause, resume, back, finish and destroy each act on the
 * player held in playerViewHolder.
 */
package com.mivano.video.app.videoplay;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.baidu.cloud.videoplayer.ui.viewholder.AdvancedPlayerViewHolder;
import com.mivano.video.R;
import com.mivano.video.util.VidStsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.VideoRequestBody;
import org.almefen.net.request.VideoWatchRequestBody;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.net.response.VideoWatchResponBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.receiver.NetStateChangedReceiver;

/**
 * Plays one section of a course (extra "video_info") with the Baidu player and lists the sections
 * to switch between: those of the course given (extra "course", flag 1, opened from the course
 * list) or those of the whole current class (flag 2, opened from the last watch record). Type 3
 * resumes at the recorded time. Leaving a section records
 * the time watched (videoWatch); "下载本节" queues the section's download, which
 * VideoDowloadActivity shows.
 */
public class AliVideoPlayerActivity extends AppCompatActivity {
    /**
     * Holds the player views; bdCloudVideoView is set to null in onDestroy, which is why the other
     * methods check it before use.
     */
    private AdvancedPlayerViewHolder playerViewHolder;
    private ALiveListShowAdapter sectionAdapter;
    private VideoResponseBody.ResultBean.CoursesBean course;
    /**
     * The section currently playing. play() overwrites it, even with null; videoWatch and
     * queueDownload read it.
     */
    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and locks the screen to portrait for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_ali_video_player);
        // course is null when the activity was opened from the watch record (flag 2);
        // queueDownload then takes the course name from the section itself.
        course = (VideoResponseBody.ResultBean.CoursesBean) getIntent().getSerializableExtra("course");
        videoInfo = (VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean) getIntent().getSerializableExtra("video_info");

        playerViewHolder = new AdvancedPlayerViewHolder(this);
        playerViewHolder.ibBack = findViewById(R.id.ibtn_back);
        playerViewHolder.rlback = findViewById(R.id.rl_back);
        playerViewHolder.tvTitle = findViewById(R.id.tv_top_title);
        playerViewHolder.root = findViewById(R.id.root);
        playerViewHolder.video_layout = findViewById(R.id.video_layout);
        playerViewHolder.mViewHolder = findViewById(R.id.view_holder);
        playerViewHolder.mediaController = findViewById(R.id.media_controller_bar);
        playerViewHolder.fullHeaderRl = findViewById(R.id.rl_fullscreen_header);
        playerViewHolder.fullControllerRl = findViewById(R.id.rl_fullscreen_controller);
        playerViewHolder.normalHeaderRl = findViewById(R.id.rl_normalscreen_header);
        playerViewHolder.normalControllerRl = findViewById(R.id.rl_normalscreen_controller);
        playerViewHolder.headerBar = findViewById(R.id.rl_header_bar);
        playerViewHolder.ibScreen = findViewById(R.id.ibtn_screen_control);
        playerViewHolder.setNetstate(NetStateChangedReceiver.getNetState(this));
        // Type 2 of the player holder plays video_info; a duration of 1 leaves the start to play().
        playerViewHolder.setViewModels(2, null, 1, videoInfo);
        // The type extra defaults to 2, so only an explicit type 3 seeks to the recorded time.
        play(videoInfo, getIntent().getIntExtra("type", 2) == 3);

        sectionAdapter = new ALiveListShowAdapter(this);
        RecyclerView sections = findViewById(R.id.ali_video_sections);
        sections.setLayoutManager(new LinearLayoutManager(this));
        sections.setAdapter(sectionAdapter);
        // With flag 2 the list comes from requestCourses. Otherwise it shows only the course
        // extra; if that is null as well, no data is set.
        if (getIntent().getIntExtra("flag", 1) == 2) {
            requestCourses();
        } else if (course != null) {
            List<VideoResponseBody.ResultBean.CoursesBean> courses = new ArrayList<>();
            courses.add(course);
            sectionAdapter.setData(courses);
        }
        sectionAdapter.setVideo(videoInfo);
        // videoWatch must run before play(), because it reads videoInfo and the player position,
        // both of which play() replaces.
        sectionAdapter.setOnPalyerClickListener(video -> {
            videoWatch();
            play(video, false);
            sectionAdapter.setVideo(video);
        });
        findViewById(R.id.ali_video_download).setOnClickListener(v -> queueDownload());
    }

    private void play(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video, boolean resume) {
        videoInfo = video;
        if (video == null) {
            return;
        }
        playerViewHolder.tvTitle.setText(video.getName());
        playerViewHolder.setVideoInfo(video).start();
        // Resume is skipped when the recorded time is 0 or less; getTime() is cast to int for
        // seekTo.
        if (resume && video.getTime() > 0) {
            playerViewHolder.bdCloudVideoView.seekTo((int) video.getTime());
        }
    }

    /**
     * Opened from the watch record there is no course extra: the sections of every course of the
     * current class are listed.
     */
    private void requestCourses() {
        // Stays empty when the user has no current class, and the request is still sent with that
        // value.
        String productHistoryId = "";
        String currentClass = SharedPreference.getUserInfo(this).getCurrentClass();
        if (!TextUtils.isEmpty(currentClass)) {
            productHistoryId = JsonUtils.getJSONObjectKeyVal(currentClass, "productHistoryId");
        }
        VideoRequestBody.Builder body = new VideoRequestBody.Builder();
        // sign() is called after the fields are set. Its clientId, stamp and sign then go into the
        // header map built below.
        body.setProductHistoryId(productHistoryId).setUserId(SharedPreference.getUserInfo(this).getGuid()).sign();
        Map<String, String> sign = new HashMap<>();
        try {
            sign.put("clientId", body.getClientId());
            sign.put("stamp", body.getStamp() + "");
            sign.put("sign", body.getSign());
            HttpRequest.videoByStr(JsonUtils.getHeaderMap(this, sign), body.create(), new Request.ResultCakllBack<String>(this) {
                @Override
                public void success(String result) {
                    // Parsing and setData run on the UI thread, because they update the
                    // RecyclerView adapter.
                    runOnUiThread(() -> {
                        VideoResponseBody data = JsonUtils.json2Object(result, VideoResponseBody.class);
                        // Anything other than status 200 with a non-null result leaves the list
                        // unchanged.
                        if (data != null && data.getStatusCode() == 200 && data.getResult() != null) {
                            List<VideoResponseBody.ResultBean.CoursesBean> courses = new ArrayList<>();
                            // Flattens the courses of every result entry in order, skipping null
                            // entries and entries without courses. For example, entries with 2 and
                            // 3 courses give a list of 5.
                            for (VideoResponseBody.ResultBean arrange : data.getResult()) {
                                if (arrange != null && arrange.getCourses() != null) {
                                    courses.addAll(arrange.getCourses());
                                }
                            }
                            sectionAdapter.setData(courses);
                        }
                    });
                }

                @Override
                public void onResponse(String result) {
                }
            });
        } catch (Exception e) {
            // A failure to build or send the request is only printed, and the list stays as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * Reports the position reached in the current section as its learning time.
     */
    private void videoWatch() {
        // Nothing is reported when no section is playing or the player has already been released.
        if (videoInfo == null || playerViewHolder.bdCloudVideoView == null) {
            return;
        }
        VideoWatchRequestBody.Builder builder = new VideoWatchRequestBody.Builder();
        // The learning time is the player's current position at the moment of the call.
        builder.setStudyPlanArrangeId(videoInfo.getStudyPlanArrangeId())
                .setCourseHistoryId(videoInfo.getCourseHistoryId())
                .setPurchRecordId(videoInfo.getPurchRecordId())
                .setChapterId(videoInfo.getChapterId())
                .setLearningTime(playerViewHolder.bdCloudVideoView.getCurrentPosition())
                .setUserId(SharedPreference.getUserInfo(getApplicationContext()).getGuid()).sign();
        Map<String, String> sign = new HashMap<>();
        try {
            sign.put("clientId", builder.getClientId());
            sign.put("stamp", builder.getStamp() + "");
            sign.put("sign", builder.getSign());
            // This also runs from finish(), so the request and its callback use the application
            // context rather than the activity.
            HttpRequest.videoWatch(JsonUtils.getHeaderMap(getApplicationContext(), sign), builder.create(),
                    new Request.ResultCakllBack<VideoWatchResponBody>(getApplicationContext()) {
                        @Override
                        public void success(VideoWatchResponBody body) {
                            if (body != null && body.getStatusCode() == 200) {
                                // A status-200 reply sets the global Contants.isRefreshVideoQuery
                                // flag; other replies change nothing.
                                Contants.isRefreshVideoQuery = true;
                            }
                        }

                        @Override
                        public void onResponse(VideoWatchResponBody body) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the section as a waiting download of the current class and hands it to the download
     * manager once its credentials arrive.
     */
    private void queueDownload() {
        // Captures the section at tap time, so the background thread below still uses it if play()
        // changes videoInfo meanwhile.
        final VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video = videoInfo;
        // A section without an Aliyun id cannot be downloaded; the user gets a toast and nothing
        // is stored.
        if (video == null || TextUtils.isEmpty(video.getAliYunID())) {
            ToastUtils.show(this, "本节视频不支持下载");
            return;
        }
        DbOfflineVideo db = new DbOfflineVideo(this);
        // Duplicates are detected by Aliyun id; a row already present for the id stops the method
        // with a toast.
        if (db.queryVideoBuilder(video.getAliYunID()) != null) {
            ToastUtils.show(this, "已在下载列表中");
            return;
        }
        // Same current-class lookup as in requestCourses; the id is saved on the row, or left
        // empty when there is no class.
        String productHistoryId = "";
        String currentClass = SharedPreference.getUserInfo(this).getCurrentClass();
        if (!TextUtils.isEmpty(currentClass)) {
            productHistoryId = JsonUtils.getJSONObjectKeyVal(currentClass, "productHistoryId");
        }
        OfflineVideoBean bean = new OfflineVideoBean();
        bean.setMVid(video.getAliYunID());
        bean.setMTitle(video.getName());
        bean.setChapterId(video.getChapterId());
        bean.setChapterTile(video.getChapterName());
        bean.setCoursesName(course != null ? course.getName() : video.getCoursesName());
        bean.setProductHistoryId(productHistoryId);
        // The row is stored as "Wait" before credentials exist. saveProgress can then find it by
        // id once the download manager calls back.
        bean.setStatus("Wait");
        db.insertVideo(bean);
        ToastUtils.show(this, "已加入下载列表");

        // The credential lookup runs off the UI thread. If it returns null, the row stays "Wait"
        // and no download starts.
        new Thread(() -> {
            AliyunVidSts vidSts = VidStsUtil.getVidSts(video.getAliYunID());
            if (vidSts == null) {
                return;
            }
            vidSts.setVid(video.getAliYunID());
            vidSts.setTitle(video.getName());
            // The download manager is driven from the UI thread.
            runOnUiThread(() -> startDownload(vidSts));
        }).start();
    }

    private void startDownload(AliyunVidSts vidSts) {
        // Uses the application-wide manager instance and the application context.
        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        downloadManager.setDownloadInfoListener(new AliyunDownloadInfoListener() {
            @Override
            public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
                // Every media info the manager prepares is added and started at once.
                for (AliyunDownloadMediaInfo info : infos) {
                    downloadManager.addDownloadMedia(info);
                    downloadManager.startDownloadMedia(info);
                }
            }

            @Override
            public void onStart(AliyunDownloadMediaInfo info) {
                // Both onStart and onProgress store "Start", so the row's status stays "Start"
                // while only progress and size change.
                saveProgress(info, "Start");
            }

            @Override
            public void onProgress(AliyunDownloadMediaInfo info, int percent) {
                saveProgress(info, "Start");
            }

            @Override
            public void onStop(AliyunDownloadMediaInfo info) {
                saveProgress(info, "Stop");
            }

            @Override
            public void onCompletion(AliyunDownloadMediaInfo info) {
                saveProgress(info, "Complete");
            }

            @Override
            public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {
                // An error is recorded as "Stop", the same as a user stop; the code and message
                // are not stored.
                saveProgress(info, "Stop");
            }

            @Override
            public void onWait(AliyunDownloadMediaInfo info) {
                saveProgress(info, "Wait");
            }

            @Override
            public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
            }
        });
        // Preparing the media leads to onPrepared above, which starts the actual download.
        downloadManager.prepareDownloadMedia(vidSts);
    }

    /**
     * Opens the database per call and looks the row up by video id; callbacks for an id with no
     * row are ignored.
     */
    private void saveProgress(AliyunDownloadMediaInfo info, String status) {
        DbOfflineVideo db = new DbOfflineVideo(getApplicationContext());
        OfflineVideoBean bean = db.queryVideoBuilder(info.getVid());
        if (bean != null) {
            bean.setMProgress(info.getProgress());
            bean.setMSize(info.getSize());
            bean.setStatus(status);
            db.updateVideo(bean);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running player is paused, and the flag records that onPause did it.
        if (playerViewHolder.bdCloudVideoView != null && playerViewHolder.bdCloudVideoView.isPlaying()) {
            playerViewHolder.isPausedByOnPause = true;
            playerViewHolder.bdCloudVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if onPause stopped it, so a video the user paused stays paused.
        if (playerViewHolder.isPausedByOnPause) {
            playerViewHolder.isPausedByOnPause = false;
            playerViewHolder.bdCloudVideoView.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back returns to normal size and keeps the activity open.
        if (KeyEvent.KEYCODE_BACK == keyCode && playerViewHolder.isFullScreen) {
            playerViewHolder.scaleToNormal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The watch time is reported before super.finish() while the player still exists;
        // onDestroy releases it later.
        videoWatch();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, then clears the reference so the null checks elsewhere
        // skip it.
        if (playerViewHolder.bdCloudVideoView != null) {
            playerViewHolder.bdCloudVideoView.stopPlayback();
            playerViewHolder.bdCloudVideoView.release();
            playerViewHolder.bdCloudVideoView = null;
        }
        super.onDestroy();
    }
}
