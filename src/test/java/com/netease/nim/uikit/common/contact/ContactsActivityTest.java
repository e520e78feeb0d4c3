/*
 * Robolectric tests of ContactsActivity in its two modes. With a message in EXTRA_DATA, tapping a
 * class group forwards the message and returns the group id. Without one, the screen lists class
 * groups, headmasters and classmates to browse. The data comes from whatever each test signs in
 * and enrols before the screen loads, with Backend started and shut down around each test.
 */
package com.netease.nim.uikit.common.contact;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.enrol;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.almefen.backend.Backend;
import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.ui.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The h3000dp qualifier gives a very tall screen, so long lists lay out their rows without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ContactsActivityTest {

    /** The message the chat screen hands over for forwarding. */
    static final class Text implements IMMessage {
        /**
         * Only session id, session type and content are supplied, and the assertions below compare
         * the forwarded copy against them.
         */
        @Override
        public String getSessionId() {
            return "s1";
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
        }

        @Override
        public String getContent() {
            return "明天交作业";
        }
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    @Test
    public void teacherForwardsAMessageToAClassGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a teacher identity directly instead of signing in.
        SharedPreference.setUserInfo(context, UserInfo.getInstance().setToken("t").setGuid("g-1")
                .setTeacher_account("head-101").setTeacher_guid("teacher-101"));
        Intent intent = new Intent(context, ContactsActivity.class).putExtra(ContactsActivity.EXTRA_DATA, new Text());
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();

        RecyclerView groups = activity.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder first = null;
        // Polls up to 300 times at 10 ms each, about three seconds, idling the main looper each
        // round so results posted by background loading get applied. The first team sits inside
        // the header row's own nested RecyclerView.
        for (int i = 0; i < 300 && first == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder header = groups.findViewHolderForAdapterPosition(0);
            if (header != null) {
                RecyclerView teams = header.itemView.findViewById(R.id.recycler_view);
                first = teams.findViewHolderForAdapterPosition(0);
            }
        }
        // The teacher taps the class group by its name.
        click(first.itemView, "初级会计实务精讲班");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned id and the forwarded message's session id are both teacher-101. The session
        // type becomes Team although the original was P2P.
        assertEquals("teacher-101", shadowOf(activity).getResultIntent().getStringExtra(ContactsActivity.RESULT_DATA));
        List<IMMessage> sent = NIMClient.getService(MsgService.class).getSentMessages();
        IMMessage forwarded = sent.get(sent.size() - 1);
        assertEquals("teacher-101", forwarded.getSessionId());
        assertEquals(SessionTypeEnum.Team, forwarded.getSessionType());
        assertEquals("明天交作业", forwarded.getContent());
    }

    @Test
    public void chatTabOpensTheStudentsClassGroupsAndHeadmasters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("13800000065");
        enrol(context, "103");
        enrol(context, "201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(org.almefen.online.R.id.main_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call removes one queued intent, so the empty loop drains
        // them all and the next one read is the contacts launch.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the consent screen that the first launch opens
        }
        click(main.getWindow().getDecorView(), "通讯录");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
        // No EXTRA_DATA means the screen opens for browsing, not forwarding.
        assertNull(intent.getSerializableExtra(ContactsActivity.EXTRA_DATA));

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        View root = contacts.getWindow().getDecorView();
        waitUntil(() -> shows(root, "初级会计公开课") && shows(root, "一建公开课"));
        // Expanding the headmaster group shows one entry per enrolled class, 103 and 201.
        click(root, "班主任 (2人)");
        assertTrue(shows(root, "班主任103") && shows(root, "班主任201"));
    }

    @Test
    public void teacherSeesEveryStudentOfTheClass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("13800000071");
        enrol(context, "103");
        // Two students sign in and enrol in the same class in turn. The teacher identity is stored
        // only afterwards, so the screen loads as that class's teacher.
        signIn("13800000072");
        enrol(context, "103");
        SharedPreference.setUserInfo(context, UserInfo.getInstance().setToken("t").setGuid("g-1")
                .setTeacher_account("head-103").setTeacher_guid("teacher-103"));
        Intent intent = new Intent(context, ContactsActivity.class);
        View root = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitUntil(() -> shows(root, "初级会计公开课 (2人)"));
        click(root, "初级会计公开课 (2人)");
        // Expanding the class lists both enrolled students.
        assertTrue(shows(root, "学员0071") && shows(root, "学员0072"));
    }
}
