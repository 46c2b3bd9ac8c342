package ru.fentevel.raven;

import android.graphics.Bitmap;

/**
 * The state of one test run: its tasks, the pictures cut from its sheets, the answers, the time
 * used and the table that turns the count of right answers into the result. ActivityMain keeps
 * the object across configuration changes.
 */
public abstract class Test {

    /** The display width in portrait, the height in landscape; set by ActivityMain. */
    static int screenWidth;

    /** The time limit in seconds; 0 for an untimed test. */
    final int MAX_TIME;
    /** Seconds used so far. */
    int time;
    /** The current task, 1-based. */
    int numTest;
    /** The answer chosen on the current task, 1..8, or -1 when none is. */
    int curAnswer = -1;

    final Task[] tasks;
    /** images[i][0] is the picture of task i + 1, images[i][1..8] its answer options. */
    final Bitmap[][] images;
    /** One per task after the test ends: 1 right, 0 wrong. */
    final int[] results;
    /** The result for 1..N right answers, at index N - 1. */
    int[] tableIQ;
    /** Whether the result is an IQ; otherwise it is a score. */
    final boolean hasIQ;

    boolean endTest;
    /** Set once the result is saved, so that the save dialog is not shown again. */
    boolean confirmDialog;
    /** Set once the result is shared, so that the share button stays disabled. */
    boolean shareFb;

    /**
     * @param rightAnswers the right answer of each task
     * @param sixVariantTasks how many tasks, from the first, offer six options; the rest offer eight
     */
    Test(int[] rightAnswers, int sixVariantTasks, int maxTime, boolean hasIQ) {
        tasks = new Task[rightAnswers.length];
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = new Task(i < sixVariantTasks ? 6 : 8, rightAnswers[i]);
        }
        images = AssetsLoad.imagesTest;
        results = new int[tasks.length];
        MAX_TIME = maxTime;
        this.hasIQ = hasIQ;
    }

    /**
     * Chooses the result table for the age group 1..4 (9 or less, 10-12, 13-15, 16 or more). A
     * test without an IQ ignores the age: its score is the count of right answers itself.
     */
    void setTableIQ(int age) {
        tableIQ = new int[tasks.length];
        for (int i = 0; i < tableIQ.length; i++) {
            tableIQ[i] = i + 1;
        }
    }
}
