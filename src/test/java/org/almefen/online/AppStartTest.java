/*
 * Walks through the app's start screens under Robolectric with the local backend running. It
 * covers the welcome screen handing over to the main screen with four tabs, the intro pages shown
 * once per version, refusing privacy consent, the title bar opening sign-in and class switching,
 * and the agreement dialog a new user gets after each kind of sign-in. Screens are driven through
 * ScreenTestSupport, which finds views by the text they show and waits for backend answers. Time
 * on the main looper is advanced by hand through idle.
 */
package org.almefen.online;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.main.activity.WelcomeActivity;

import org.almefen.backend.Backend;
import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.PackageUtil;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.ui.chat.ChatFragment;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.main.home.HomeFragment;
import org.almefen.online.ui.main.study.StudyFragment;
import org.almefen.online.ui.privacyconfirm.PrivacyConfirmActivity;
import org.almefen.online.ui.questionlibrary.QuestionLibraryFragment;
import org.almefen.online.ui.setting.SettingActivity;
import org.almefen.online.ui.signin.BindPhoneActivity;
import org.almefen.online.ui.signin.SignInActivity;
import org.almefen.online.ui.switchclass.SwitchClassActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.start();
        // SharedPreUtils keeps its preferences across tests: start each test as a first launch.
        Context context = RuntimeEnvironment.getApplication();
        // The key is the current version name. Storing an empty value makes the welcome screen
        // treat this version as unseen, which introPagesShowOncePerVersion relies on.
        SharedPreUtils.getInstance(context).saveValueBySharedPreferences(PackageUtil.getVersionName(context), "");
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    private static void idle(long millis) {
        // Runs main-looper tasks due within the given time and moves the clock forward, so delayed
        // posts such as the welcome screen's one-second hand-off can be stepped through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherLeadsToMainWithFourTabsAndAsksForConsent() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Clicks the welcome screen's button by its label; idle(0) then runs what the click
        // posted.
        click(welcome.getWindow().getDecorView(), "立即体验");
        idle(0);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen started from the welcome screen opens the privacy consent screen first.
        assertEquals(PrivacyConfirmActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] fragments = {HomeFragment.class, StudyFragment.class, QuestionLibraryFragment.class, ChatFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            tabs.getTabAt(i).select();
            // Allows 100 ms for the fragment change that the tab selection triggers.
            idle(100);
            // This relies on the fragment manager listing the fragments in the same order as the
            // tabs.
            Fragment shown = activity.getSupportFragmentManager().getFragments().get(i);
            assertTrue(fragments[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
    }

    @Test
    public void introPagesShowOncePerVersionLaterLaunchGoesOnAfterOneSecond() {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // On this launch, even after 3 s no screen starts: the intro pages wait for the user.
        idle(3000);
        assertNull(shadowOf(first).getNextStartedActivity());

        // The first launch recorded this version, so a second launch skips the pages and hands off
        // on a timer.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(900);
        assertNull(shadowOf(later).getNextStartedActivity());
        // Nothing has started by 900 ms, and the main screen starts by 1000 ms, so the hand-off
        // delay lies between those two times.
        idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        PrivacyConfirmActivity privacy = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        click(privacy.getWindow().getDecorView(), "不同意");
        // Refusing opens a confirmation dialog, and its exit button is clicked here.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意并退出");
        Intent exit = shadowOf(privacy).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue(privacy.isFinishing());
        assertFalse(SharedPreference.isUserPrivacy(privacy));

        // A main screen created with the exit intent finishes at once, which closes the app. Only
        // create is run because of that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, exit).create().get();
        assertTrue(main.isFinishing());
    }

    @Test
    public void titleBarOpensSignInAndSwitchingClassRetitlesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the consent screen's start so the next read returns the activity this click
        // starts.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_sub_title).performClick();
        Intent switchClass = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchClassActivity.class.getName(), switchClass.getComponent().getClassName());
        // Stands in for the switch-class screen: stores the chosen class in the user info before
        // the OK result arrives, so the main screen can read its name back.
        UserInfo user = SharedPreference.getUserInfo(main).setCurrentClass("{\"id\":\"7\",\"name\":\"会计一班\"}");
        SharedPreference.setUserInfo(main, user);
        shadowOf(main).receiveResult(switchClass, Activity.RESULT_OK, null);
        assertEquals("会计一班", main.tv_sub_title.getText().toString());
    }

    private static long shownAgreementDialogs() {
        // Counts only dialogs still showing whose views contain the agreement text, so dismissed
        // ones are left out.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "服务协议")).count();
    }

    /** Waits for the sign-in check the main screen runs and counts the 服务协议 dialogs it shows. */
    private static long agreementDialogs() throws InterruptedException {
        waitUntil(() -> shownAgreementDialogs() > 0);
        // About 500 ms of sleeping and idling gives a duplicate check time to show a second
        // dialog, which would raise the count above 1.
        for (int i = 0; i < 20; i++) { // time for a second check to answer
            Thread.sleep(25);
            idle(0);
        }
        return shownAgreementDialogs();
    }

    @Test
    public void signingInFromTheTitleBarAndAfterSigningOutAsksANewUserToSignTheAgreementOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main).getNextStartedActivity(); // the consent screen
        // Tapping this label here starts the sign-in screen.
        click(main.getWindow().getDecorView(), "我的");
        Intent signIn = shadowOf(main).getNextStartedActivity();
        // the sign-in screen brings the single main screen back and answers its request
        controller.newIntent(ScreenTestSupport.signIn(signIn, "13800000002"));
        // The main screen gets both the new intent and the result of its request. A count of 1
        // shows that together they lead to a single dialog.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals(1, agreementDialogs());

        // Dismissed so the next count covers only a dialog shown after signing in again.
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.tv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 opens the settings screen, which the next line builds from the activity this
        // starts.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(setting.getWindow().getDecorView(), "退出登录");
        // Confirms signing out in the dialog; this starts the sign-in screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_ok).performClick();
        // Signs in on the screen the settings screen started, with another new number, and hands
        // the resulting intent to the main screen.
        controller.newIntent(ScreenTestSupport.signIn(shadowOf(setting).getNextStartedActivity(), "13800000003"));
        assertEquals(1, agreementDialogs());
    }

    @Test
    public void signingInThroughWeChatsBindPhoneAsksANewUserToSignTheAgreement() throws Exception {
        // The main screen must already exist so it can receive the bind screen's intent as a new
        // intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // SignInActivity opens the bind phone screen for a WeChat account bound to no phone
        Intent intent = new Intent(controller.get(), BindPhoneActivity.class).putExtra("unionid", "union-new");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // the number typed with spaces: the code goes to it without them, and so does signing in
        ((EditText) bind.findViewById(R.id.et_bind_weixin_phone)).setText("138 0000 0004");
        click(bind.getWindow().getDecorView(), "获取验证码");
        // Waiting for the code under the number without spaces shows the spaces were removed
        // before the code was sent.
        waitUntil(() -> Backend.smsCode("13800000004") != null);
        ((EditText) bind.findViewById(R.id.et_bind_weixin_code)).setText(Backend.smsCode("13800000004"));
        bind.findViewById(R.id.sign_in).performClick();
        // The bind screen finishes once signing in through it succeeds.
        waitUntil(bind::isFinishing);
        // Hands the main-screen intent the bind screen started to the running main screen.
        controller.newIntent(shadowOf(bind).getNextStartedActivity());
        assertEquals(1, agreementDialogs());
    }
}
