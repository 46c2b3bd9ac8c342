package ru.fentevel.raven;

/**
 * The advanced matrices: 36 tasks of eight options in 40 minutes. The result is a score, the count
 * of right answers.
 */
public class RavenTestAdvanced extends Test {

    /** The key of the placeholder sheets in src/main/assets. */
    private static final int[] RIGHT_ANSWERS = {
            5, 2, 2, 7, 3, 6, 3, 8, 7, 1, 2, 6,
            6, 6, 8, 8, 2, 2, 5, 8, 2, 1, 5, 8,
            5, 7, 6, 1, 8, 6, 3, 2, 8, 1, 4, 5};

    public RavenTestAdvanced() {
        super(RIGHT_ANSWERS, 0, 40 * 60, false);
    }
}
