package ru.fentevel.raven;

/**
 * One task of a test: how many options it offers, which one is right and which the player chose.
 */
public class Task {

    /** 6 or 8. */
    final int numVariants;
    /** 1..numVariants. */
    final int rightAnswer;
    /** 1..numVariants, or -1 while unanswered. */
    int playerAnswer = -1;

    Task(int numVariants, int rightAnswer) {
        this.numVariants = numVariants;
        this.rightAnswer = rightAnswer;
    }
}
