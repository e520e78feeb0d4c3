/*
 * Tests the feedback screen, whose RecyclerView holds four sections: reasons at position 0, detail
 * at 1, contact at 2 and the submit button at 3. Submitting with no reason must show no toast at
 * all. A reason with an empty description gets the server's failure toast and the screen stays
 * open. A filled form closes the screen with the success toast.
 */
package org.almefen.online.ui.feedback;

import static org.almefen.online.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.backend.Backend;
import org.almefen.online.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The 3000dp-tall screen lets all four section holders lay out at once. Without it,
 * findViewHolderForAdapterPosition could return null for a section below the fold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        Backend.shutdown();
    }

    /**
     * Polls the condition up to 300 times, 10 ms apart, so about 3 seconds. It idles the main
     * looper each round so network callbacks posted there can run. On timeout it returns silently
     * and the caller's assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void emptyFeedbackIsRefusedAndFullOneIsSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idling lets the adapter bind its section holders before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = activity.findViewById(R.id.recycler_view);

        View submit = sections.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.submit);

        // Without a chosen reason nothing is sent.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null toast shows the click sent nothing, since no toast was shown earlier in this
        // test.
        assertNull(ShadowToast.getTextOfLatestToast());

        RecyclerView reasons = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        click(reasons, "功能异常");
        shadowOf(Looper.getMainLooper()).idle();

        // A reason with an empty description is refused by the server.
        submit.performClick();
        // The server's reply is asynchronous, so the test waits for a toast before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("反馈提交失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        EditText detail = sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.input_detail);
        detail.setText("直播时画面卡住");
        EditText contact = sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.input_contact);
        contact.setText("13800000000");
        submit.performClick();
        // Finishing the activity is the sign of a successful submit, so the test polls for it.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("意见反馈提交成功！", ShadowToast.getTextOfLatestToast());
    }
}
