package ru.fentevel.raven;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts the app in Robolectric, its host, and prints what the launcher's screen shows: each
 * tab's title, then each visible view of that tab with its id and text. Run by the README's start
 * command; its name keeps it out of the default test run.
 */
public class StartApp extends AppScreens {

    @org.junit.Test
    public void showLauncher() {
        ActivityStart start = startApp();
        ViewPager pager = (ViewPager) start.findViewById(R.id.pager);
        System.out.println("Screen: " + start.getTitle());
        for (int section = 1; section <= pager.getAdapter().getCount(); section++) {
            System.out.println("Tab " + section + ": " + pager.getAdapter().getPageTitle(section - 1));
            print(tab(start, section), "  ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
