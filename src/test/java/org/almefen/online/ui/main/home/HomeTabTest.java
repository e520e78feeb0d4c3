package org.almefen.online.ui.main.home;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.almefen.backend.Backend;
import org.almefen.online.R;
import org.almefen.online.ui.classinfo.ClassInformationActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.opencourse.OpenCourseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the main screen against the backend and checks what its home tab loads and where its taps
 * lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Kept so tearDown can destroy the screen; it stays null when a test fails before building it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Destroying the screen stops the banner's auto-advance timer.
        if (controller != null) controller.pause().stop().destroy();
        // The backend is shut only after the screen is destroyed, so the screen goes before the
        // backend it talks to.
        Backend.shutdown();
    }

    @Test
    public void homeTabShowsTheBannersCategoriesAndClasses() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();

        // The home tab is open first; its page asks for banners, top categories and one page of classes.
        waitUntil(() -> shows(root, "初级会计实务精讲班") && shows(root, "会计"));
        assertTrue(shows(root, "二建实务班"));
        assertTrue(shows(root, "1980.00"));
        assertTrue(shows(root, "建造"));
        // One page dot per banner of the stand-in (one for each class it sells, one web page).
        assertEquals(6, ((ViewGroup) withId(root, R.id.home_point_viewGroup)).getChildCount());

        // Tapping a class by its name opens the class.
        click(root, "二建实务班");
        // getNextStartedActivity pops the intent; Robolectric launches nothing by itself, so only
        // the target class is checked here.
        assertEquals(ClassInformationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryOpensItsCoursesOneTabPerSubcategory() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, "建造"));

        click(root, "会计");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenCourseActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is opened by hand, carrying the extras the home tab gave it.
        OpenCourseActivity course = Robolectric.buildActivity(OpenCourseActivity.class, intent).setup().get();
        View page = course.getWindow().getDecorView();
        // Tabs for the category's subcategories; the first shows its classes only.
        waitUntil(() -> shows(page, "初级会计") && shows(page, "中级会计") && shows(page, "初级会计实务精讲班"));
        assertTrue(shows(page, "会计"));
        // This class belongs to the other subcategory; its absence shows that the first tab lists
        // only its own classes.
        assertFalse(shows(page, "中级会计全程班"));
    }
}
