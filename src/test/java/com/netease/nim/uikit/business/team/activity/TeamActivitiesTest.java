/*
 * Robolectric tests of two team screens: editing an announcement and choosing a message
 * notification type. Each is driven by tapping buttons by their text and checked through
 * NimUIKit's team provider and the activity result.
 */
package com.netease.nim.uikit.business.team.activity;

import static org.almefen.online.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamActivitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the editor for teamId, types the text and taps 保存. It then idles the looper so any
     * posted result work finishes before the caller asserts.
     */
    private EditAnnounceActivity editAnnounce(String teamId, String text) {
        Intent intent = new Intent(context, EditAnnounceActivity.class).putExtra("team_id", teamId);
        EditAnnounceActivity activity = Robolectric.buildActivity(EditAnnounceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_field)).setText(text);
        click(activity.getWindow().getDecorView(), "保存");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void announcementEditReachesTeamServiceAndComesBack() {
        // Opening the team's session is what makes the team known locally.
        NimUIKit.startTeamSession(context, "team-announce");

        EditAnnounceActivity activity = editAnnounce("team-announce", "周五晚上的直播课改到周六");

        // A saved announcement closes the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String announcement = NimUIKit.getTeamProvider().getTeamById("team-announce").getAnnouncement();
        // The check uses contains rather than equals, so the stored announcement may hold more
        // than the typed text.
        assertTrue(announcement.contains("周五晚上的直播课改到周六"));
    }

    @Test
    public void announcementOfAnUnknownTeamIsNotSent() {
        // There is no startTeamSession here, so the team is unknown locally.
        EditAnnounceActivity activity = editAnnounce("team-unknown", "通知");

        // The screen stays open and no team record appears for the id.
        assertFalse(activity.isFinishing());
        assertNull(NimUIKit.getTeamProvider().getTeamById("team-unknown"));
    }

    @Test
    public void mutingTheTeamIsSavedAndReturned() {
        NimUIKit.startTeamSession(context, "team-mute");
        Intent intent = new Intent(context, AdvancedTeamMessageNotifiActivity.class).putExtra("EXTRA_ID", "team-mute");
        AdvancedTeamMessageNotifiActivity activity = Robolectric.buildActivity(AdvancedTeamMessageNotifiActivity.class, intent).setup().get();

        // The option is chosen first and 完成 then closes the screen; after that, the stored type
        // and the returned label are checked.
        click(activity.getWindow().getDecorView(), "不提醒任何消息");
        click(activity.getWindow().getDecorView(), "完成");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TeamMessageNotifyTypeEnum.Mute, NimUIKit.getTeamProvider().getTeamById("team-mute").getMessageNotifyType());
        // The result intent carries the chosen label under notifi_message.
        assertEquals("不提醒任何消息", shadowOf(activity).getResultIntent().getStringExtra("notifi_message"));
        assertTrue(activity.isFinishing());
    }
}
