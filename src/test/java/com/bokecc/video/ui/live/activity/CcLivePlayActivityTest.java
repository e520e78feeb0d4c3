/*
 * Robolectric test of the live-play screen's chat. It logs in to a CC live room through DWLive,
 * opens CcLivePlayActivity with one JSON parsed into both extras it reads, sends a chat line, and
 * checks that the line appears in the list and the input is cleared. Each test runs between
 * Backend.start and Backend.shutdown.
 */
package com.bokecc.video.ui.live.activity;

import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.video.R;
import com.google.gson.Gson;

import org.almefen.backend.Backend;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.LiveResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CcLivePlayActivityTest {
    /**
     * The same JSON feeds LiveResponseBody.Live and LiveInfoResponseBody.Live. Its ccRoomId and
     * ccUserId match the room and user used for the login below.
     */
    private static final String LIVE = "{\"id\":\"live-103-1\",\"startTime\":\"2026-01-01T08:00:00\",\"endTime\":\"2099-01-01T08:00:00\","
            + "\"bokeCC\":{\"ccRoomId\":\"room-live-103-1\",\"ccUserId\":\"cc-user\",\"forbiddenUsers\":[]}}";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }


    @Test
    public void chatSentFromTheChatPageComesBackIntoTheList() throws Exception {
        // The study tab logs in to the CC room before it opens the live screen.
        LoginInfo login = new LoginInfo();
        login.setRoomId("room-live-103-1");
        login.setUserId("cc-user");
        login.setViewerName("学员");
        login.setViewerToken("live-103-1");
        // An AtomicBoolean lets the callback's write be seen by the polling waitUntil.
        AtomicBoolean loggedIn = new AtomicBoolean();
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                loggedIn.set(true);
            }

            // A login error is swallowed, so it shows only as loggedIn staying false.
            @Override
            public void onException(DWLiveException e) {
            }
        }, login);
        DWLive.getInstance().startLogin();
        waitUntil(loggedIn::get);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CcLivePlayActivity.class)
                .putExtra("live", new Gson().fromJson(LIVE, LiveResponseBody.Live.class))
                .putExtra("cclive", new Gson().fromJson(LIVE, LiveInfoResponseBody.Live.class));
        CcLivePlayActivity activity = Robolectric.buildActivity(CcLivePlayActivity.class, intent).setup().get();
        // Idling the main looper runs the work the activity posted during setup, so the list is
        // checked only after it has settled empty.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chat = activity.findViewById(R.id.chat_controller_list);
        assertEquals(0, chat.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.chat_controller_input)).setText("老师好");
        activity.findViewById(R.id.chat_controller_send).performClick();
        waitUntil(() -> chat.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand before getChildAt(0) is read.
        chat.measure(0, 0);
        chat.layout(0, 0, 480, 800);
        // Only the suffix is checked, because the row puts a sender prefix before the colon.
        assertTrue(((TextView) chat.getChildAt(0)).getText().toString().endsWith(": 老师好"));
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_controller_input)).getText().toString());
    }
}
