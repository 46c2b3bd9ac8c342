/*
 * Plays whole tests through the real screens and checks what the result screen offers. That covers
 * the IQ or score text, the per-task grid, the save dialog and the rows it writes, the top-ten
 * records list per test type, and the rate and back buttons. Every test starts from the launcher
 * with begin and finishes with answer from AppScreens. The tasks' own keys therefore decide which
 * answers count.
 */
package ru.fentevel.raven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ResultTest extends AppScreens {

    @org.junit.Test
    public void resultShowsIqOrScoreAndTheGrid() throws Exception {
        ActivityMain main = begin(1, 2).get();
        // Answering starts at task 1, so tasks 1..30 are right and 31..60 wrong, and the result is
        // tableIQ[29]. Integer division truncates 140 * 29 / 59 from about 68.8 to 68.
        answer(main, 30);
        // Age group 2 gives IQ 15 for one right answer and 155 for all: 30 right give 83.
        assertEquals("IQ: 83", text(main, R.id.txtResult));
        assertEquals("Low average intelligence", text(main, R.id.txtResultInfo));
        ListAdapter cells = ((GridView) main.findViewById(R.id.gridView1)).getAdapter();
        assertEquals(60, cells.getCount());
        // Cells are numbered from 1, so position 29 is task 30, the last right one, and position
        // 30 is task 31, the first wrong one.
        assertEquals("30", ((TextView) cells.getView(29, null, null)).getText().toString());
        assertEquals(AnswersAdapter.COLOR_RIGHT, colorOf(cells.getView(29, null, null)));
        assertEquals(AnswersAdapter.COLOR_WRONG, colorOf(cells.getView(30, null, null)));

        // The advanced test ignores the age group: its score is the plain count of right answers,
        // and no info line is shown.
        main = begin(2, 1).get();
        answer(main, 10);
        assertEquals("Score: 10", text(main, R.id.txtResult));
        assertEquals(View.GONE, main.findViewById(R.id.txtResultInfo).getVisibility());
    }

    @org.junit.Test
    public void savingTheResult() throws Exception {
        // Finishing all 36 colored tasks brings up the save dialog, taken here as the latest
        // dialog.
        ActivityController<ActivityMain> controller = begin(3, 1);
        answer(controller.get(), 12);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Score: 12", ((TextView) dialog.findViewById(R.id.txtRecord)).getText().toString());
        assertEquals("correct answers: 12 of 36",
                ((TextView) dialog.findViewById(R.id.txtInfoAnswers)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editName)).setText("Ann");
        click(dialog.getWindow().getDecorView(), R.id.btnOk);
        assertFalse(dialog.isShowing());
        // After the save, a rotation recreates the activity. The latest dialog staying the same
        // object shows that the save dialog was not opened again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Two more colored runs follow. The first is saved without typing a name, and the row
        // check below expects the name User for it. The second is cancelled and stores nothing, so
        // the table ends with exactly two rows.
        answer(begin(3, 1).get(), 5);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnOk);
        answer(begin(3, 1).get(), 7);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnCancel);

        // Reads the records database directly; testType 3 is the colored section's number.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        Cursor rows = db.getReadableDatabase()
                .rawQuery("select userName, result, testType from myRecords order by id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("Ann 12 3", rows.getString(0) + " " + rows.getInt(1) + " " + rows.getInt(2));
        rows.moveToNext();
        assertEquals("User 5 3", rows.getString(0) + " " + rows.getInt(1) + " " + rows.getInt(2));
        rows.close();
        db.close();
    }

    @org.junit.Test
    public void recordsListTheTopTenOfTheTest() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Twelve results 1..12 are stored for type 2 (advanced), plus one higher result for type 1
        // that must not appear in the advanced list.
        for (int result = 1; result <= 12; result++) {
            db.insertRecord("p" + result, result, 0, 2);
        }
        db.insertRecord("other", 99, 0, 1);
        db.close();

        ActivityStart start = startApp();
        click(tab(start, 2), R.id.btnResults);
        ActivityRecords records = Robolectric.buildActivity(ActivityRecords.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        LinearLayout list = (LinearLayout) records.findViewById(R.id.listRecords);
        // Only ten rows are shown, highest first: p12 ranks 1 and p3 ranks 10. So p1 and p2 are
        // cut, and the type-1 record is filtered out.
        assertEquals(10, list.getChildCount());
        assertEquals("1. p12", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText());
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(R.id.txtResult)).getText());
        assertEquals("10. p3", ((TextView) list.getChildAt(9).findViewById(R.id.txtName)).getText());
        click(records, R.id.btnBack2);
        assertTrue(records.isFinishing());

        // The records button on the result screen opens ActivityRecords for the same test type,
        // passed as the TEST_TYPE extra.
        ActivityMain main = begin(2, 1).get();
        answer(main, 1);
        click(main, R.id.btnResults2);
        Intent fromResult = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityRecords.class.getName(), fromResult.getComponent().getClassName());
        assertEquals(2, fromResult.getIntExtra(ActivityRecords.TEST_TYPE, 0));
    }

    @org.junit.Test
    public void rateOpensTheStorePageAndBackCloses() throws Exception {
        ActivityMain main = begin(3, 1).get();
        // With zero right answers, every task still gets an answer, so the result screen is
        // reached.
        answer(main, 0);
        // Rate starts an ACTION_VIEW intent whose data is the app_link string.
        click(main, R.id.btnRate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.app_link), rate.getDataString());
        click(main, R.id.btnBack2);
        assertTrue(main.isFinishing());

        main = begin(3, 1).get();
        answer(main, 0);
        // On the result screen the back key finishes the activity at once, with no confirmation
        // dialog clicked.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * setBackgroundColor leaves a ColorDrawable as the background, so its color can be read back
     * directly.
     */
    private static int colorOf(View cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }
}
