/*
 * Builds the launcher screen as a ViewPager with one tab per entry of the array_tabs string array.
 * Each tab is a FragmentTest made for its 1-based section number. The adapter's count and titles
 * both come from that one array, so tabs and titles stay in step.
 */
package ru.fentevel.raven;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ru.fentevel.raven.fragments.FragmentTest;

/**
 * The launcher: the test chooser, one tab for each test, sections 1 (standard), 2 (advanced) and
 * 3 (colored).
 */
public class ActivityStart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start);
        final String[] titles = getResources().getStringArray(R.array.array_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Keeps titles.length - 1 pages off screen, so every tab's fragment stays alive at once.
        // With three titles the limit is 2, which lets the tests find all three sections among the
        // fragment manager's fragments.
        pager.setOffscreenPageLimit(titles.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pager positions are 0-based and sections 1-based, so position 0 opens section 1.
                return FragmentTest.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
