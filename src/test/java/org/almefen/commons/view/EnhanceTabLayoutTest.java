/*
 * Checks that EnhanceTabLayout replaces its tabs when it is given a new title list, and that once
 * it is linked to a ViewPager, selecting a tab in code moves the pager. The pager gets a minimal
 * three-page adapter so that it matches the three titles.
 */
package org.almefen.commons.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.almefen.online.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnhanceTabLayoutTest {

    /**
     * Wraps the application in the OnlineAppTheme theme, so views built from this context resolve
     * their attributes from it.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.OnlineAppTheme);

    @Test
    public void tabsAreRebuiltAndATabTapTurnsThePager() {
        EnhanceTabLayout tabs = new EnhanceTabLayout(context);
        tabs.addTab(Arrays.asList("Math", "English"));
        tabs.addTab(Arrays.asList("Math", "English", "Physics"));
        // The two calls give 2 and then 3 titles. A count of 3 rather than 5 shows that the second
        // call rebuilt the tabs instead of appending to them.
        assertEquals(3, tabs.getTabLayout().getTabCount());

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count matches the three tab titles, so index 2 is a valid page.
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the View itself, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }
        });
        tabs.setupWithViewPager(pager);
        // Selecting tab 2 must reach the pager through the link that setupWithViewPager made.
        tabs.setSelect(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
