package ru.fentevel.raven;

/**
 * The standard matrices: 60 tasks, 1-24 with six options and 25-60 with eight, in 20 minutes. The
 * result is an IQ from the table of the player's age group.
 */
public class RavenTestStandard extends Test {

    /** The key of the placeholder sheets in src/main/assets. */
    private static final int[] RIGHT_ANSWERS = {
            3, 2, 4, 6, 1, 1, 5, 1, 3, 5, 1, 5,
            2, 1, 1, 4, 4, 1, 2, 1, 5, 4, 1, 5,
            2, 4, 1, 7, 1, 4, 1, 3, 5, 7, 3, 2,
            5, 3, 2, 4, 6, 2, 2, 1, 4, 8, 7, 6,
            8, 8, 6, 5, 4, 3, 4, 2, 5, 8, 6, 8};
    /** The IQ for one right answer, for age groups 1..4. */
    private static final int[] LOWEST_IQ = {20, 15, 10, 5};
    /** The IQ for all answers right, for age groups 1..4. */
    private static final int[] HIGHEST_IQ = {160, 155, 150, 145};

    public RavenTestStandard() {
        super(RIGHT_ANSWERS, 24, 20 * 60, true);
    }

    /** The IQ rises evenly with the right answers; a younger player gets more for the same count. */
    @Override
    void setTableIQ(int age) {
        int low = LOWEST_IQ[age - 1];
        int high = HIGHEST_IQ[age - 1];
        tableIQ = new int[tasks.length];
        for (int i = 0; i < tableIQ.length; i++) {
            tableIQ[i] = low + (high - low) * i / (tableIQ.length - 1);
        }
    }
}
