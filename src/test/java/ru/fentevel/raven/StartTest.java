/*
 * Checks that the launcher's pager holds three tabs titled Standard, Advanced and Colored. It also
 * checks that each tab's fragment has a visible Begin button and a Results button.
 */
package ru.fentevel.raven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StartTest extends AppScreens {

    @org.junit.Test
    public void launcherHoldsTheThreeTests() {
        ActivityStart start = startApp();
        ViewPager pager = (ViewPager) start.findViewById(R.id.pager);
        String[] titles = {"Standard", "Advanced", "Colored"};
        assertEquals(3, pager.getAdapter().getCount());
        for (int section = 1; section <= 3; section++) {
            assertEquals(titles[section - 1], pager.getAdapter().getPageTitle(section - 1));
            View tab = tab(start, section);
            // Begin must be visible, while Results need only exist in the tab's views.
            assertEquals(View.VISIBLE, tab.findViewById(R.id.btnBegin).getVisibility());
            assertNotNull(tab.findViewById(R.id.btnResults));
        }
    }
}
