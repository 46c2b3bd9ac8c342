package ru.fentevel.raven;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

/**
 * Drives the app from its launcher as a user would: the chooser's tabs, a test, its result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

    static final int[] ANSWER_BUTTONS = {R.id.imageButton1, R.id.imageButton2,
            R.id.imageButton3, R.id.imageButton4, R.id.imageButton5, R.id.imageButton6,
            R.id.imageButton7, R.id.imageButton8};

    /** A timer left running by an earlier test must not hold up this test's timer. */
    @Before
    public void ownTimers() {
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    static ActivityStart startApp() {
        return Robolectric.buildActivity(ActivityStart.class).setup().get();
    }

    /** The root view of the chooser's tab for the section 1..3. */
    static View tab(ActivityStart start, int section) {
        for (Fragment fragment : start.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == section) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + section);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Begins the test of the section from the chooser and opens the test screen as the intent
     * that Begin sends; the standard test is begun with the age group chosen in its dialog.
     */
    static ActivityController<ActivityMain> begin(int section, int age) {
        ActivityStart start = startApp();
        click(tab(start, section), R.id.btnBegin);
        if (section == 1) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            click(dialog, radioButton(age));
            click(dialog, R.id.okButton);
        }
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityMain.class, intent).setup();
    }

    static int radioButton(int age) {
        return new int[]{R.id.radioButton1, R.id.radioButton2, R.id.radioButton3,
                R.id.radioButton4}[age - 1];
    }

    /** The test that the screen runs. */
    static Test testOf(ActivityMain main) throws Exception {
        Field field = ActivityMain.class.getDeclaredField("test");
        field.setAccessible(true);
        return (Test) field.get(main);
    }

    /** Answers every remaining task, the first `right` of them rightly, the others wrongly. */
    static void answer(ActivityMain main, int right) throws Exception {
        Test test = testOf(main);
        for (int i = test.numTest - 1; i < test.tasks.length; i++) {
            Task task = test.tasks[i];
            int answer = i < right ? task.rightAnswer : task.rightAnswer % task.numVariants + 1;
            click(main, ANSWER_BUTTONS[answer - 1]);
            click(main, R.id.btnNext);
        }
    }
}
