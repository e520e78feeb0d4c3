package org.almefen.online.ui.live;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;

import org.almefen.backend.Backend;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.online.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** A live opened before its start counts down, keeps the countdown through a network change, then plays; a live in progress leaves full screen on back and offers mobile data after a drop. */
@RunWith(RobolectricTestRunner.class)
public class LiveCountdownTest {

    @Before
    public void setUp() {
        // Started before each test and shut in tearDown after it, so every test opens its live
        // against a newly started backend.
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    /** Opens a live of the backend stand-in as the study tab does. */
    static LiveActivity open(String liveId) {
        // setup() takes the activity through create, start and resume, so it is already loading
        // the live when it is returned.
        return Robolectric.buildActivity(LiveActivity.class, intent(liveId)).setup().get();
    }

    private static Intent intent(String liveId) {
        // The JSON is joined by hand, so liveId must hold no quote or backslash; only id and
        // supplierId are given, and every other field keeps whatever Gson leaves it.
        LiveResponseBody.Live live = new Gson().fromJson("{\"id\":\"" + liveId + "\",\"supplierId\":1}", LiveResponseBody.Live.class);
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("type", 1).putExtra("video", live);
    }

    /** Connects to a network of the given type (none when null) and tells the live, as the system does. */
    private static void network(LiveActivity activity, Integer type) {
        // A null type clears the active network, which the live reads as no connection at all.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow only changes what the manager reports; the broadcast is what makes the live
        // react to it.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so idling here delivers the change before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countdownOutlastsANetworkChangeAndThenPlays() throws Exception {
        // the stand-in's second live starts in an hour; opened on mobile data, Robolectric's default network
        LiveActivity activity = open("live-102-2");
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> shows(screen, "直播即将开始"));

        // the network drops during the countdown: the countdown stays, with no network overlay over it
        network(activity, null);
        assertTrue(shows(screen, "直播即将开始"));
        assertFalse(shows(screen, "网络无链接"));

        // back on wifi, the countdown stays and the player plays once it runs out
        network(activity, ConnectivityManager.TYPE_WIFI);
        assertTrue(shows(screen, "直播即将开始"));
        // 61 minutes is one past the hour-long countdown; idleFor moves the looper clock forward,
        // so the countdown's delayed tasks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertFalse(shows(screen, "直播即将开始"));
        assertTrue(activity.getViewHolder().bdCloudVideoView.isPlaying());
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent("live-102-2")).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitUntil(() -> shows(screen, "直播即将开始"));
        // The screen is destroyed before the clock passes the start time; the test has no
        // assertion after this and fails only if something throws while idling.
        controller.pause().stop().destroy();
        // the countdown would have run out and started the released player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
    }

    @Test
    public void backInFullScreenReturnsToTheLiveInPortrait() throws Exception {
        LiveActivity activity = open("live-102-1");
        // Waits for the player view, which the taps and assertions below read.
        waitUntil(() -> activity.getViewHolder().bdCloudVideoView != null);
        activity.findViewById(R.id.ibtn_screen_control).performClick();
        assertTrue(activity.getViewHolder().isFullScreen);
        // full screen hides the title bar after three seconds; back in portrait it shows again
        waitUntil(() -> activity.getViewHolder().headerBar.getVisibility() == View.GONE);

        // Back is sent as a full press, down then up, the way the system delivers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.getViewHolder().isFullScreen);
        // Back in full screen only leaves full screen; the activity stays open.
        assertFalse(activity.isFinishing());
        // the portrait bars show and hide in turn on a tap: one of two taps shows the title bar
        activity.getViewHolder().video_layout.performClick();
        // The second tap is made only when the first one hid the bar, so the check holds whichever
        // state the bars start in.
        if (!activity.getViewHolder().headerBar.isShown()) activity.getViewHolder().video_layout.performClick();
        assertTrue(activity.getViewHolder().headerBar.isShown());
    }

    @Test
    public void mobileDataAfterANetworkDropOffersToWatchOn() throws Exception {
        LiveActivity activity = open("live-102-1");
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> activity.getViewHolder().bdCloudVideoView != null);
        network(activity, null);
        assertTrue(shows(screen, "网络无链接"));

        // The return is on mobile data, not wifi: that is what raises the prompt to keep watching.
        network(activity, ConnectivityManager.TYPE_MOBILE);
        assertTrue(shows(screen, "您正在使用移动网络"));
        click(screen, "继续观看");
        assertTrue(activity.getViewHolder().bdCloudVideoView.isPlaying());
    }
}
