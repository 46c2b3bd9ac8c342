package ru.fentevel.raven;

/**
 * The colored matrices: 36 tasks of six options, untimed. The result is a score, the count of
 * right answers.
 */
public class RavenTestColored extends Test {

    /** The key of the placeholder sheets in src/main/assets. */
    private static final int[] RIGHT_ANSWERS = {
            2, 6, 2, 4, 4, 4, 1, 2, 4, 4, 5, 3,
            2, 4, 5, 3, 6, 4, 3, 6, 4, 2, 2, 1,
            2, 2, 2, 6, 2, 1, 4, 5, 2, 3, 3, 1};

    public RavenTestColored() {
        super(RIGHT_ANSWERS, 36, 0, false);
    }
}
