package org.almefen.online.ui.questionlibrary;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withId;
import static org.almefen.online.ScreenTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.almefen.backend.Backend;
import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.R;
import org.almefen.online.ui.classinfo.ClassInformationActivity;
import org.almefen.online.ui.hybrid.HybridActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.orderconfirm.OrderZeroConfirmActivity;
import org.almefen.online.ui.switchclass.SwitchClassActivity;
import org.almefen.online.ui.testworkrecords.TestWorkRecordsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * The question library tab of the main screen against the backend: the course pages of the current
 * class, papers, wrong and collected questions, records, and the reloads after a hand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionLibraryTabTest {
    private static final String PHONE = "13800000062";
    // The free class of the backend stand-in, and the course names of its study plan.
    private static final String FREE_GOODS = "103";
    private static final String CLASS = "初级会计公开课";
    private static final String COURSE_1 = "初级会计公开课 基础";
    private static final String COURSE_2 = "初级会计公开课 强化";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        signIn(PHONE);
    }

    /**
     * Kept so tearDown can destroy the screen, and so switchClass and handInAway can stop and
     * restart it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Destroying the screen stops the home banner's auto-advance timer.
        if (controller != null) controller.pause().stop().destroy();
        // The backend is shut only after the screen is destroyed.
        Backend.shutdown();
    }

    /** Switches course page i to its papers and opens the course's chapter of papers on them. */
    private static void openPapers(MainActivity main, int i, String course) throws InterruptedException {
        // Page i must already exist; callers wait for it before this.
        click(page(main, i), "试卷");
        // Each course here has one paper; its count shows once the paper switch has loaded.
        waitUntil(() -> pageShows(main, i, "共1套试卷"));
        click(page(main, i), course);
        // The chapter is now unfolded, so its paper row shows at once.
        assertTrue(pageShows(main, i, course + " 模拟考试"));
    }

    /** Takes the free class through its own screens (class, then the zero-price order). */
    private static void enrolInTheFreeClass() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInformationActivity.class).putExtra("goodsId", FREE_GOODS);
        ClassInformationActivity info = Robolectric.buildActivity(ClassInformationActivity.class, intent).setup().get();
        TextView submit = info.findViewById(R.id.submit);
        // Tapped only once the button reads 免费获取, that is, after the class has loaded.
        waitUntil(() -> "免费获取".contentEquals(submit.getText()));
        submit.performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(OrderZeroConfirmActivity.class.getName(), order.getComponent().getClassName());
        OrderZeroConfirmActivity confirm = Robolectric.buildActivity(OrderZeroConfirmActivity.class, order).setup().get();
        // goPay on a zero-price order ends in the success dialog and not in a payment.
        confirm.findViewById(R.id.goPay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜你，你已领取优惠课程"));
    }

    private static void setCurrentClass(String productHistoryId, String name) {
        UserInfo user = SharedPreference.getUserInfo(RuntimeEnvironment.getApplication());
        // Joined by hand, so name and productHistoryId must hold no quote; the id stays that of
        // the free class whatever is passed.
        user.setCurrentClass("{\"id\":\"class-" + FREE_GOODS + "\",\"name\":\"" + name + "\",\"productHistoryId\":\"" + productHistoryId + "\"}");
        SharedPreference.setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private MainActivity openQuestionTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // Runs the work the tab switch posted, so the question fragment exists on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Picks the class through the title's class switcher: the main screen stops under the switcher
     * and takes its answer as it comes back.
     */
    private void switchClass(MainActivity main, String name) throws InterruptedException {
        main.findViewById(R.id.tv_sub_title).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // Stopped before the switcher starts, as the real stack stops a screen under another.
        controller.pause().stop();
        SwitchClassActivity switcher = Robolectric.buildActivity(SwitchClassActivity.class, picker).setup().get();
        View classes = switcher.getWindow().getDecorView();
        waitUntil(() -> shows(classes, name));
        click(classes, name);
        switcher.findViewById(R.id.confirm).performClick();
        // Restart, then the result, then resume: on a device the result also arrives after the
        // screen starts again and before it resumes.
        controller.restart();
        // Only the result code is passed; the data is null.
        shadowOf(main).receiveResult(picker, shadowOf(switcher).getResultCode(), null);
        controller.resume();
    }

    /** The page of the question library's course tab i, once it exists. */
    private static View page(MainActivity main, int i) {
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("question").getView().findViewById(R.id.viewPager);
        // Null until the adapter exists and has page i; callers wait on pageShows instead of
        // asserting on this.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= i) return null;
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static boolean pageShows(MainActivity main, int i, String text) {
        return page(main, i) != null && shows(page(main, i), text);
    }

    /** Takes the free class and picks it in the question tab, until its first course page shows. */
    private MainActivity openTheClassPages() throws Exception {
        enrolInTheFreeClass();
        MainActivity main = openQuestionTab();
        switchClass(main, CLASS);
        // The first page's homework count shows that the class switch has been taken up.
        waitUntil(() -> pageShows(main, 0, "共1份作业"));
        return main;
    }

    /**
     * What the exercise page posts when the student hands in the course's paper of an answer mode
     * (2 homework, 1 exam): q2 answered wrong, q3 kept.
     */
    private static void handInAPaper(String courseId, int answerMode) throws Exception {
        // For example, courseId "course-103-2" with mode 1 gives the examinationId
        // "paper-course-103-2-1"; the ids are joined unescaped.
        String sheet = "{\"studentId\":\"" + SharedPreference.getUserInfo(RuntimeEnvironment.getApplication()).getGuid()
                + "\",\"examinationId\":\"paper-" + courseId + "-" + answerMode + "\",\"answers\":{\"q1\":\"A\",\"q2\":\"A\",\"q3\":\"AB\",\"q4\":\"B\"},"
                + "\"collect\":[\"q3\"]}";
        // Posted straight to the backend, as the exercise page would post it; no screen of the app
        // takes part.
        okhttp3.Request post = new okhttp3.Request.Builder().url(System.getProperty(Backend.PROPERTY) + "/tk/answer")
                .post(RequestBody.create(MediaType.parse("application/json"), sheet)).build();
        // A 200 means the backend holds the answers before any screen reloads.
        assertEquals(200, new OkHttpClient().newCall(post).execute().code());
    }

    /** The main screen stops under the exercise page, the student hands the paper in there and comes back. */
    private void handInAway(String courseId, int answerMode) throws Exception {
        // The stop before and the restart after make the resume below the main screen's return
        // from the exercise page.
        controller.pause().stop();
        handInAPaper(courseId, answerMode);
        controller.restart().resume();
    }

    @Test
    public void tabListsTheCoursesAndPapersOfTheCurrentClass() throws Exception {
        enrolInTheFreeClass();
        MainActivity main = openQuestionTab();
        switchClass(main, CLASS);
        View root = main.getWindow().getDecorView();

        // One tab per course of the class's study plan, each with its chapters of homework.
        waitUntil(() -> shows(root, COURSE_1) && shows(root, COURSE_2) && shows(root, "共1份作业"));
        // The papers of the course show under its paper switch.
        openPapers(main, 0, COURSE_1);
    }

    @Test
    public void wrongTopicsAndCollectedQuestionsLoadByIndex() throws Exception {
        enrolInTheFreeClass();
        MainActivity main = openQuestionTab();
        switchClass(main, CLASS);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, "共1份作业"));
        // Each call pops one started intent; the empty loop drains them so that the next call
        // returns the intent of the tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started before (the class switcher among them)
        }

        click(root, "错题本");
        Intent wrongIntent = shadowOf(main).getNextStartedActivity();
        // One screen serves both lists, told apart by index: 0 for wrong questions, 1 for
        // collected ones.
        assertEquals(0, wrongIntent.getIntExtra("index", -1));
        click(root, "收藏");
        Intent collectedIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, collectedIntent.getIntExtra("index", -1));
        // Handed in before either list opens, so both first loads include it.
        handInAPaper(wrongIntent.getStringExtra("course_id"), 1);

        WrongTopicActivity wrong = Robolectric.buildActivity(WrongTopicActivity.class, wrongIntent).setup().get();
        View wrongRoot = wrong.getWindow().getDecorView();
        waitUntil(() -> shows(wrongRoot, "单选题"));
        assertTrue(shows(wrongRoot, "错题本"));
        // Only q2 was answered wrong, so the wrong book lists its topic alone.
        assertFalse(shows(wrongRoot, "多选题"));
        // A topic opens the wrong-question page, whose address and query come from this screen.
        click(wrongRoot, "单选题");
        Intent page = shadowOf(wrong).getNextStartedActivity();
        HybridActivity hybrid = Robolectric.buildActivity(HybridActivity.class, page).setup().get();
        String url = shadowOf((WebView) hybrid.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.edu-portal.example/tk/errorBook?"));
        assertTrue(url, url.contains("courseId=" + wrongIntent.getStringExtra("course_id")) && url.contains("type=0"));

        WrongTopicActivity collected = Robolectric.buildActivity(WrongTopicActivity.class, collectedIntent).setup().get();
        View collectedRoot = collected.getWindow().getDecorView();
        waitUntil(() -> shows(collectedRoot, "多选题"));
        assertTrue(shows(collectedRoot, "收藏"));
        // The collected list holds only q3, kept in the same hand-in.
        assertFalse(shows(collectedRoot, "单选题"));
    }

    @Test
    public void theTabOpensRightAfterTheStudyTabFetchesTheClass() throws Exception {
        enrolInTheFreeClass();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        // The study tab sets the title once it has fetched the class; the question tab is opened
        // right after that.
        waitUntil(() -> CLASS.contentEquals(((TextView) main.findViewById(R.id.tv_sub_title)).getText()));
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();

        // The pages built first are replaced while their papers are on the way; the tab carries on.
        waitUntil(() -> pageShows(main, 0, "共1份作业") && pageShows(main, 1, "共1份作业"));
        openPapers(main, 0, COURSE_1);
    }

    @Test
    public void aClassSwitchBuildsOnePagePerCourseAndEachTabShowsItsOwn() throws Exception {
        enrolInTheFreeClass();
        MainActivity main = openQuestionTab();
        Fragment library = main.getSupportFragmentManager().findFragmentByTag("question");
        // Each course page the library builds is a fragment of its own.
        List<Fragment> built = new ArrayList<>();
        // Registered before the switch so every page it builds is counted; false leaves out
        // fragments nested inside those pages.
        library.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment page, Bundle state) {
                built.add(page);
            }
        }, false);
        switchClass(main, CLASS);
        View courses = library.getView().findViewById(R.id.head_layout);
        waitUntil(() -> shows(courses, COURSE_2) && pageShows(main, 1, "共1份作业"));

        // Tapping the second course tab shows that course's page.
        ((View) withText(courses, COURSE_2).getParent()).performClick(); // the tab
        ViewPager pager = library.getView().findViewById(R.id.viewPager);
        // Tapping the tab moves the pager to the second course's page.
        assertEquals(1, pager.getCurrentItem());
        openPapers(main, 1, COURSE_2);
        // The class change built the two course pages once.
        assertEquals(2, built.size());
    }

    @Test
    public void aChapterTappedWhileItsPageReloadsOpens() throws Exception {
        MainActivity main = openTheClassPages();
        // The page's first answers are all in.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(main, 0);

        // The user pulls the page down, its answer comes while the screen is busy (the main looper
        // waits), and the user taps the chapter: it opens on its homework.
        ((SmartRefreshLayout) withId(page, R.id.refresh_layout)).autoRefresh();
        // The main looper is not idled this time, so the refresh answer waits while the tap is
        // handled.
        Thread.sleep(500);
        click(page, COURSE_1);
        assertTrue(shows(page, COURSE_1 + " 课后作业"));
    }

    @Test
    public void anUnansweredExamPaperOpensItsTestPage() throws Exception {
        MainActivity main = openTheClassPages();
        View page = page(main, 0);
        // The course's chapter of papers opens on a paper not yet answered, which is not being marked.
        openPapers(main, 0, COURSE_1);
        // An unanswered paper is not being marked.
        assertFalse(shows(page, "批阅中..."));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started before
        }

        click(page, COURSE_1 + " 模拟考试");
        Intent test = shadowOf(main).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), test.getComponent().getClassName());
        HybridActivity hybrid = Robolectric.buildActivity(HybridActivity.class, test).setup().get();
        String url = shadowOf((WebView) hybrid.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.exam-portal.example/tk/test?") && url.contains("id=paper-"));
    }

    @Test
    public void aPaperAndTheLatestExerciseHandedInOnTheSecondCourseShowTheirResultOnReturn() throws Exception {
        MainActivity main = openTheClassPages();
        View courses = main.getSupportFragmentManager().findFragmentByTag("question").getView().findViewById(R.id.head_layout);
        ((View) withText(courses, COURSE_2).getParent()).performClick(); // the tab
        openPapers(main, 1, COURSE_2);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started before
        }

        // The paper opens its test page; the student hands it in there and comes back.
        click(page(main, 1), COURSE_2 + " 模拟考试");
        // The paper's test page is started with its address in the "host" extra.
        assertEquals("https://m.exam-portal.example/tk/test", shadowOf(main).getNextStartedActivity().getStringExtra("host"));
        // "course-103-2" is the second course's id; mode 1 is the exam paper.
        handInAway("course-" + FREE_GOODS + "-2", 1);
        // The page shown reloads, though the pager resumes the first course's page beside it: its
        // papers come back with their chapter folded, and reopened the paper reads as marked.
        waitUntil(() -> !pageShows(main, 1, COURSE_2 + " 模拟考试"));
        // The reload folded the chapter, so it is opened again.
        openPapers(main, 1, COURSE_2);
        assertTrue(pageShows(main, 1, "查看结果"));

        // So does the homework that 最新练习 opens, under the page's homework switch.
        click(page(main, 1), "最新练习");
        // peek leaves the intent queued; the next line pops it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://m.edu-portal.example/tk/new-exercises", shadowOf(main).getNextStartedActivity().getStringExtra("host"));
        handInAway("course-" + FREE_GOODS + "-2", 2);
        waitUntil(() -> !pageShows(main, 1, "查看结果"));
        // Back under homework, where the mode 2 hand-in shows.
        click(page(main, 1), "作业");
        click(page(main, 1), COURSE_2);
        // All four answers, q1 to q4, were handed in: 4/4.
        assertTrue(pageShows(main, 1, "4/4题"));
    }

    @Test
    public void homeworkAndExamsLandInTheirOwnRecordLists() throws Exception {
        MainActivity main = openTheClassPages();
        View page = page(main, 0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started before
        }

        // The latest exercise of a course is its homework: it opens on the exercise page.
        click(page, "最新练习");
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://m.edu-portal.example/tk/new-exercises", shadowOf(main).getNextStartedActivity().getStringExtra("host"));

        // Once a homework and an exam are handed in, each shows in its own record list.
        click(page, "做题记录");
        Intent records = shadowOf(main).getNextStartedActivityForResult().intent;
        // The records screen's "id" is the course id; a homework (2) and an exam (1) are both
        // handed in before the lists open.
        handInAPaper(records.getStringExtra("id"), 2);
        handInAPaper(records.getStringExtra("id"), 1);
        TestWorkRecordsActivity lists = Robolectric.buildActivity(TestWorkRecordsActivity.class, records).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) lists.findViewById(R.id.viewPager)).getAdapter();
        // Tab 0 holds homework, tab 1 holds exams.
        assertEquals("作业", tabs.getPageTitle(0));
        View homework = tabs.getItem(0).getView();
        View exams = tabs.getItem(1).getView();
        waitUntil(() -> shows(homework, COURSE_1 + " 课后作业") && shows(exams, COURSE_1 + " 模拟考试"));
        assertFalse(shows(homework, COURSE_1 + " 模拟考试"));
        assertFalse(shows(exams, COURSE_1 + " 课后作业"));
    }

    @Test
    public void aClassWithNoPlanShowsTheEmptyState() throws Exception {
        // A class the student never enrolled in has no study plan at the backend.
        setCurrentClass("ph-999", "未报名的班级");
        // The class is set before the main screen opens, so the tab reads it on its first load.
        View root = openQuestionTab().getWindow().getDecorView();

        waitUntil(() -> shows(root, "还未申请私人定制的AI题库"));
        assertTrue(shows(root, "快到首页选择你心仪的课程来领取你的题库吧"));
    }
}
