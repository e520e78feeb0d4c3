package org.almefen.online.ui.live;

import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;

import android.view.View;
import android.widget.EditText;

import org.almefen.backend.Backend;
import org.almefen.online.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment sent from LiveActivity goes through HubUtil to the chat hub and comes back to the live's comment list. */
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
        // Opens the live screen for live-102-1 through the countdown test's helper.
        LiveActivity activity = LiveCountdownTest.open("live-102-1");
        View screen = activity.getWindow().getDecorView();

        // the viewer types a comment and sends it from the live's own input
        EditText input = activity.findViewById(R.id.et_content);
        // Sending is retried until the input clears, since a send made while the send button is
        // disabled, or before the hub took it, leaves the text in place.
        waitUntil(() -> activity.findViewById(R.id.btn_send).isEnabled() && sendWhenConnected(activity, input));
        // The comment is asserted on screen only after the hub has echoed it back to the list.
        waitUntil(() -> shows(screen, "老师好，讲义在哪里下载？"));
    }

    /** Types the comment and taps send; the input is cleared once the hub took it. */
    private static boolean sendWhenConnected(LiveActivity activity, EditText input) {
        input.setText("老师好，讲义在哪里下载？");
        activity.findViewById(R.id.btn_send).performClick();
        return input.getText().length() == 0;
    }
}
