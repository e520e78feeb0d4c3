package org.almefen.online.ui.main.study;

import static org.almefen.online.ScreenTestSupport.enrol;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.R;
import org.almefen.online.ScreenTestSupport;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.switchclass.SwitchClassActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;


/**
 * Signs in, enrols in the free class and opens the study tab, which lists the class's lives by day
 * and its replay courses.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {
    private static final String PHONE = "13800000077";
    // A free class of the backend stand-in; enrolling in it needs no payment.
    private static final String FREE_GOODS = "103";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Runs after Backend.start, since signing in and enrolling both go through the backend.
        signInAndEnrol();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
        TimeZone.setDefault(zone);
    }

    /**
     * An instance field: JUnit builds a new instance for each test, so this holds the default zone
     * from before the test could move it, and tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();


    private static void signInAndEnrol() throws Exception {
        signIn(PHONE);
        enrol(RuntimeEnvironment.getApplication(), FREE_GOODS);
    }

    /**
     * A depth-first text search by contains, so a text also matches any longer label that holds
     * it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same walk as shows, but returning the first match in child order, or null.
     */
    private static View findShowing(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row showing text: the nearest of its parents that takes taps. */
    private static View row(View list, String text) {
        // The text must be shown: when nothing shows it, findShowing returns null here.
        View row = findShowing(list, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Opens the study tab of a freshly signed-in user: the tab fetches the class (getAClass); the
     * lives and replays of that class load as soon as it arrives, with no leaving the screen.
     */
    private RecyclerView openStudyTab() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // The current class is stored as text; waiting for "ph-103" in it means the enrolled class
        // itself has arrived.
        waitUntil(() -> SharedPreference.getUserInfo(main).getCurrentClass() != null
                && SharedPreference.getUserInfo(main).getCurrentClass().contains("ph-" + FREE_GOODS));
        RecyclerView page = main.getSupportFragmentManager().findFragmentByTag("study").getView().findViewById(R.id.recycler_view);
        // Two rows: the lives pager first, the replay courses second.
        waitUntil(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 2);
        return page;
    }

    private static void showReplays(RecyclerView page) throws InterruptedException {
        // A RecyclerView binds a row only once it scrolls into view, and only then does the replay
        // row hold its course names.
        page.scrollToPosition(1);
        waitUntil(() -> shows(page, "初级会计公开课 基础") && shows(page, "初级会计公开课 强化"));
    }

    @Test
    public void studyTabListsTheClassLivesAndReplays() throws Exception {
        // The tab pages the lives by day of this week (from Monday), and the stand-in's ended live
        // began three hours ago: in a day's first hours it would sit on the day before (last week on
        // a Monday), so the clock is then read six hours west.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 4) {
            // Example: at 02:00 under +08:00 the zone becomes +02:00, the clock reads 20:00 of the
            // day before, and the live's start three hours back, 17:00, lands on that same day.
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) - 6 * 3600 * 1000, "west"));
        }
        RecyclerView page = openStudyTab();
        // The first row pages the class's lives by day of the week.
        ViewPager days = page.findViewById(R.id.view_pager);
        // All seven day pages stay built, so text searches reach lives on any day, not only the
        // pages beside the current one.
        days.setOffscreenPageLimit(7);
        waitUntil(() -> shows(days, "初级会计公开课 直播第1讲"));
        // An ended live (第1讲) offers no 进入直播; a live in progress (第3讲, swiped to) still does.
        View ended = row(days, "初级会计公开课 直播第1讲");
        assertFalse(ScreenTestSupport.shows(ended, "进入直播"));
        RecyclerView lives = (RecyclerView) ended.getParent();
        // Scrolls one position at a time until 第3讲 is bound, stopping at the last item.
        for (int i = 1; i < lives.getAdapter().getItemCount() && !ScreenTestSupport.shows(lives, "初级会计公开课 直播第3讲"); i++) {
            lives.scrollToPosition(i);
        }
        assertTrue(ScreenTestSupport.shows(row(lives, "初级会计公开课 直播第3讲"), "进入直播"));
        showReplays(page);

        // The title shows the class that arrived, and tapping it opens the class switcher.
        MainActivity main = (MainActivity) page.getContext();
        TextView title = main.findViewById(R.id.tv_sub_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("初级会计公开课", title.getText().toString());
        title.performClick();
        // Started for a result, since the switcher answers with the class picked.
        assertEquals(SwitchClassActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void classSignInIsSentOnceAndRemembered() throws Exception {
        RecyclerView page = openStudyTab();
        showReplays(page);

        // Tapping a replay course opens its chapter list with the class sign-in button.
        row(page, "初级会计公开课 基础").performClick();
        Intent intent = shadowOf((MainActivity) page.getContext()).getNextStartedActivity();
        assertEquals(ReplayVideoListActivity.class.getName(), intent.getComponent().getClassName());
        ReplayVideoListActivity list = Robolectric.buildActivity(ReplayVideoListActivity.class, intent).setup().get();
        TextView sign = list.findViewById(R.id.class_sign);
        waitUntil(() -> sign.getVisibility() == View.VISIBLE);
        assertEquals("签到", sign.getText().toString());

        sign.performClick();
        waitUntil(() -> "已签到".contentEquals(sign.getText()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // The server keeps the sign-in: the list opened again starts signed in.
        ReplayVideoListActivity again = Robolectric.buildActivity(ReplayVideoListActivity.class, intent).setup().get();
        // A second screen built from the same intent, so its signed-in state can only come from
        // the server.
        TextView signAgain = again.findViewById(R.id.class_sign);
        waitUntil(() -> signAgain.getVisibility() == View.VISIBLE);
        assertEquals("已签到", signAgain.getText().toString());
    }
}
