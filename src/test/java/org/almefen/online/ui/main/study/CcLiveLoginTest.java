/*
 * Points the app's backend at a MockWebServer through the almefen.backend system property, and
 * queues one room-details reply whose ccRoomId is empty. The test binds one live row of
 * StudyPageLiveItemAdapter inside a plain Activity and taps it. It expects a login-failure toast
 * and no started screen.
 */
package org.almefen.online.ui.main.study;

import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.LiveResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Tapping a CC live whose room details carry no CC room: the live SDK refuses the login and the app shows why. */
@RunWith(RobolectricTestRunner.class)
public class CcLiveLoginTest {

    /**
     * A new server per test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        System.setProperty("almefen.backend", url.substring(0, url.length() - 1));
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps later tests from reaching a server that is about to stop.
        System.clearProperty("almefen.backend");
        server.shutdown();
    }

    @Test
    public void loginFailureIsShownAndNoLiveOpens() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statusCode\":200,\"result\":{\"id\":\"live-9\",\"supplierId\":3,"
                + "\"bokeCC\":{\"ccRoomId\":\"\",\"ccUserId\":\"cc-user\"}}}"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // nowDateTime lies between startTime and endTime, so the row describes a live in progress.
        LiveResponseBody.Live live = new Gson().fromJson("{\"id\":\"live-9\",\"supplierId\":3,\"startTime\":\"2020-01-01 10:00:00\","
                + "\"endTime\":\"2999-01-01 10:00:00\",\"nowDateTime\":\"2020-01-01 11:00:00\"}", LiveResponseBody.Live.class);
        StudyPageLiveItemAdapter adapter = new StudyPageLiveItemAdapter(activity, Collections.singletonList(live));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Creates and binds the holder by hand, as RecyclerView would, without needing a layout
        // pass.
        AbstractViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        row.itemView.performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first wait ensures some toast exists, so the second can call contains on it without
        // a null.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("登录失败"));
        // No screen may be started once the login is refused.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
