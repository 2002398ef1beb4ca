/*
 * Four constants, Live, DailyQuiz, Course and Bundle, naming kinds of quiz.
 */
package com.altanex.android.util;

public enum QuizType {
    Live, DailyQuiz, Course, Bundle;
}
