package org.almefen.online.ui.announce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.almefen.online.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {

    @Test
    public void showsTheAnnouncementFromTheIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnounceActivity.class)
                .putExtra("content", "Classes resume on Monday.");
        AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class, intent).setup().get();

        assertEquals("公告", ((TextView) activity.findViewById(R.id.announce_title)).getText().toString());
        assertEquals("Classes resume on Monday.", ((TextView) activity.findViewById(R.id.announce_content)).getText().toString());
    }
}
