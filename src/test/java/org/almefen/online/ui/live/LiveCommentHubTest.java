package org.almefen.online.ui.live;

import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;

import com.cydalix.HubUtil;
import com.google.gson.Gson;

import org.almefen.backend.Backend;
import org.almefen.net.response.LiveResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import microsoft.aspnet.signalr.client.ConnectionState;

/** A comment sent through HubUtil goes to the chat hub and comes back to the live's comment list. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentHubTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    @Test
    public void sentCommentComesBackToTheCommentList() throws Exception {
        LiveResponseBody.Live live = new Gson().fromJson("{\"id\":\"live-102-1\",\"supplierId\":1}", LiveResponseBody.Live.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("type", 1).putExtra("video", live);
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        // another viewer of the same live, with the query string built the way LiveActivity builds it
        String name = URLEncoder.encode(URLEncoder.encode("王 同学", "UTF-8"), "UTF-8");
        HubUtil viewer = new HubUtil("http://messaging.example:80/Signalr", "live-102-1",
                "IsDisable=0&LiveId=live-102-1&Photopath=&RoleId=r&UserId=u-2&UserName=" + name);
        viewer.init();
        waitUntil(() -> viewer.conn.getState() == ConnectionState.Connected);
        viewer.send("老师好，讲义在哪里下载？");

        waitUntil(() -> shows(screen, "老师好，讲义在哪里下载？"));
        waitUntil(() -> shows(screen, "王 同学"));
    }
}
