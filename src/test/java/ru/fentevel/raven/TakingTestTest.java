/*
 * Follows a test from the launcher through its tasks. It covers the standard test's age dialog,
 * how many answer buttons each task shows, how a choice is highlighted and then stored, the timer
 * and its end, the confirmation needed to leave, what a rotation keeps, and the rules the IQ
 * tables and keys follow. Screens are driven through the AppScreens helpers. The Test behind
 * ActivityMain is reached by reflection, both to read its state and to move its time forward.
 */
package ru.fentevel.raven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TakingTestTest extends AppScreens {

    @org.junit.Test
    public void standardAsksTheAgeThenOpensTheFirstTask() {
        ActivityStart start = startApp();
        View tab = tab(start, 1);
        click(tab, R.id.btnBegin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup ages = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
        assertEquals(4, ages.getChildCount());
        // The first age group is checked by default; choosing the third then arrives at
        // ActivityMain as the AGE extra 3.
        assertEquals(R.id.radioButton1, ages.getCheckedRadioButtonId());
        click(ages, R.id.radioButton3);
        click(dialog.getWindow().getDecorView(), R.id.okButton);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra(ActivityMain.AGE, 0));

        // Reopening the dialog keeps the last age chosen checked.
        click(tab, R.id.btnBegin);
        ages = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup1);
        assertEquals(R.id.radioButton3, ages.getCheckedRadioButtonId());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent)
                .setup().get();
        assertEquals("Task 1 / 60", text(main, R.id.txtNumtest));
        assertNotNull(((ImageView) main.findViewById(R.id.imgTest)).getDrawable());
        // Tasks 1-24 of the standard test offer six options, so buttons 7 and 8 are INVISIBLE.
        assertShownAnswers(main, 6);
    }

    @org.junit.Test
    public void advancedAndColoredOpenTheFirstTaskAtOnce() {
        ActivityMain advanced = begin(2, 1).get();
        assertEquals("Task 1 / 36", text(advanced, R.id.txtNumtest));
        // Every advanced task has eight options, and the first colored task has six.
        assertShownAnswers(advanced, 8);
        ActivityMain colored = begin(3, 1).get();
        assertEquals("Task 1 / 36", text(colored, R.id.txtNumtest));
        assertShownAnswers(colored, 6);
    }

    @org.junit.Test
    public void answerIsHighlightedAndStoredByNext() throws Exception {
        ActivityMain main = begin(1, 1).get();
        Test test = testOf(main);
        // Choosing another option moves the pressed background, so only the latest choice is
        // highlighted.
        click(main, R.id.imageButton2);
        assertBackground(main, R.id.imageButton2, R.drawable.button_pressed);
        click(main, R.id.imageButton5);
        assertBackground(main, R.id.imageButton5, R.drawable.button_pressed);
        assertBackground(main, R.id.imageButton2, R.drawable.button_normal);

        // Next stores the chosen option as the task's playerAnswer, moves to task 2, and shows no
        // highlight there.
        click(main, R.id.btnNext);
        assertEquals(5, test.tasks[0].playerAnswer);
        assertEquals("Task 2 / 60", text(main, R.id.txtNumtest));
        assertBackground(main, R.id.imageButton5, R.drawable.button_normal);
        // With no option chosen, Next leaves the screen on task 2.
        click(main, R.id.btnNext);
        assertEquals("Task 2 / 60", text(main, R.id.txtNumtest));

        // Answers with option 1 until task 25, the first standard task with eight options.
        while (test.numTest < 25) {
            click(main, R.id.imageButton1);
            click(main, R.id.btnNext);
        }
        assertEquals("Task 25 / 60", text(main, R.id.txtNumtest));
        assertShownAnswers(main, 8);
    }

    @org.junit.Test
    public void timedTestShowsItsTimeAndEndsWhenItIsUp() throws Exception {
        ActivityMain main = begin(2, 1).get();
        // The timer ticks once a second on its own thread; awaitTime idles the main looper until
        // the first tick shows.
        awaitTime(main);
        // The time reads as mm:ss, for example 00:01 after one tick.
        assertTrue(text(main, R.id.txtTime).matches("00:0[1-9]"));
        ProgressBar progress = (ProgressBar) main.findViewById(R.id.progressBar);
        assertEquals(40 * 60, progress.getMax());
        assertTrue(progress.getProgress() > 0);

        Test test = testOf(main);
        // Setting the time one second short of the limit lets the next tick reach MAX_TIME, which
        // ends the timer loop and the test. The loop polls for the result view for up to about
        // four seconds.
        test.time = test.MAX_TIME - 1;
        for (int i = 0; i < 40 && main.findViewById(R.id.txtResult) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(test.endTest);
        assertNotNull(main.findViewById(R.id.txtResult));

        // An untimed colored test leaves the time text empty.
        assertEquals("", text(begin(3, 1).get(), R.id.txtTime));
    }

    @org.junit.Test
    public void leavingNeedsConfirmation() {
        ActivityMain main = begin(3, 1).get();
        click(main, R.id.btnBack);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the player on the test at the same task.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        assertEquals("Task 1 / 36", text(main, R.id.txtNumtest));

        // The back key opens the same confirmation, and its positive button leaves the test.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @org.junit.Test
    public void turningTheDeviceKeepsTheTask() throws Exception {
        ActivityController<ActivityMain> controller = begin(1, 1);
        ActivityMain main = controller.get();
        // Task 1 is answered and task 2 has a choice not yet stored by Next, with at least one
        // tick counted before the rotation.
        click(main, R.id.imageButton1);
        click(main, R.id.btnNext);
        click(main, R.id.imageButton4);
        awaitTime(main);

        RuntimeEnvironment.setQualifiers("+land");
        // Recreation keeps the running test: task 2, its pending choice and the elapsed time.
        main = controller.recreate().get();
        assertEquals("Task 2 / 60", text(main, R.id.txtNumtest));
        assertBackground(main, R.id.imageButton4, R.drawable.button_pressed);
        assertNotEquals("00:00", text(main, R.id.txtTime));

        // Restored after the process was killed: nothing was retained, so the test begins anew.
        Bundle saved = new Bundle();
        // Only this saved bundle carries over to the activity built from the same intent.
        controller.saveInstanceState(saved);
        main = Robolectric.buildActivity(ActivityMain.class, main.getIntent()).setup(saved).get();
        assertEquals("Task 1 / 60", text(main, R.id.txtNumtest));
    }

    /** Rules of the tests' tables and keys that the screens rest on. */
    @org.junit.Test
    public void tablesAndKeysFollowTheRules() {
        // Index 0 is left unused so that ages[age] matches the 1-based age group.
        Test[] ages = new Test[5];
        for (int age = 1; age <= 4; age++) {
            ages[age] = new RavenTestStandard();
            ages[age].setTableIQ(age);
            int[] table = ages[age].tableIQ;
            assertEquals(60, table.length);
            // Each group's table starts at 20 or less and ends above 140; group 1, for example,
            // runs from 20 to 160.
            assertTrue(table[0] <= 20 && table[59] > 140);
            // Each table rises strictly, since each step adds about 140 / 59, at least 2 after
            // truncation. At every index checked, a younger group also scores higher than the next
            // older one, because their lows differ by 5 over the same span.
            for (int i = 1; i < 60; i++) {
                assertTrue(table[i] > table[i - 1]);
                if (age > 1) assertTrue(ages[age - 1].tableIQ[i] > table[i]);
            }
        }
        Test advanced = new RavenTestAdvanced();
        // The advanced test's default table ignores the age, so index 35, for 36 right, holds 36.
        advanced.setTableIQ(4);
        assertEquals(36, advanced.tableIQ[35]);
        // Every key entry must lie within its task's option count; ages[1] stands for the standard
        // key.
        for (Test test : new Test[]{ages[1], advanced, new RavenTestColored()}) {
            for (Task task : test.tasks) {
                assertTrue(task.rightAnswer >= 1 && task.rightAnswer <= task.numVariants);
            }
        }
    }

    /**
     * Options beyond count must be INVISIBLE rather than GONE; all eight buttons are checked.
     */
    private static void assertShownAnswers(ActivityMain main, int count) {
        for (int i = 0; i < 8; i++) {
            assertEquals(i < count ? View.VISIBLE : View.INVISIBLE,
                    main.findViewById(ANSWER_BUTTONS[i]).getVisibility());
        }
    }

    /**
     * Compares the resource id the button's background drawable was created from.
     */
    private static void assertBackground(ActivityMain main, int button, int drawable) {
        assertEquals(drawable,
                shadowOf(main.findViewById(button).getBackground()).getCreatedFromResId());
    }

    /** Waits for the timer's first tick to reach the screen. */
    private static void awaitTime(ActivityMain main) throws InterruptedException {
        // Gives up after about three seconds; the caller's own assertions then report a timer that
        // never ticked.
        for (int i = 0; i < 30 && text(main, R.id.txtTime).equals("00:00"); i++) {
            Thread.sleep(100);
            idle();
        }
    }
}
