/*
 * Read-only record of one test: strings for its labels and statuses, ints for the two allow flags
 * and longs for four timestamps, each returned unchanged by its getter. The class checks none of
 * the values it holds, so the meanings given in its header are kept only by the code that reads
 * them.
 */
package com.altanex.android.modal;

/**
 * A live test or daily quiz. user_test_status is "" (not started), "0", "1" (started) or "2"
 * (finished); user_enroll_status is "0" or "1". The allow flags are ints, 1 meaning allowed. The
 * four timestamps are longs in seconds.
 */
public class HomeQuizModal {

    String id;
    String image;
    String title;
    String category;
    String test_name;
    String test_date;
    String test_time;
    /**
     * A string, not a number, so it must be parsed before any arithmetic.
     */
    String no_of_question;
    String user_test_status;
    String user_enroll_status;
    /**
     * An int, unlike the string statuses above, so it is compared with 1, not "1".
     */
    int enrollment_allow;
    int live_test_allow;
    /**
     * Two pairs of bounds; nothing here checks that a start comes before its end.
     */
    long startTimestamp;
    long endTimestamp;
    long live_start_time_stamp;
    long live_end_time_stamp;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getTest_date() {
        return test_date;
    }

    public String getTest_time() {
        return test_time;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    public String getUser_test_status() {
        return user_test_status;
    }

    public String getUser_enroll_status() {
        return user_enroll_status;
    }

    public int getEnrollment_allow() {
        return enrollment_allow;
    }

    public int getLive_test_allow() {
        return live_test_allow;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getLive_start_time_stamp() {
        return live_start_time_stamp;
    }

    public long getLive_end_time_stamp() {
        return live_end_time_stamp;
    }
}
