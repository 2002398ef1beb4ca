/*
 * Serializable record of one leaderboard entry. It holds percentage, rank, exam count, total marks
 * and user marks, all as strings, plus a user id and a User object. The accessors only get and
 * set, with no parsing or checks.
 */
package com.altanex.android.modal;

import java.io.Serializable;

public class LeaderBoard implements Serializable {

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    String percentage;
    public String getTotal_exam_count() {
        return total_exam_count;
    }

    public void setTotal_exam_count(String total_exam_count) {
        this.total_exam_count = total_exam_count;
    }

    String total_exam_count;
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    String rank;

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    String total_marks;

    public String getUser_marks() {
        return user_marks;
    }

    public void setUser_marks(String user_marks) {
        this.user_marks = user_marks;
    }

    /**
     * Marks, rank and percentage are strings, so sorting them as text misorders numbers ("10"
     * comes before "9"); parse them before comparing.
     */
    String user_marks;
    String user_id;
    /**
     * Serialized with the entry, so User must be Serializable or writing this object fails with
     * NotSerializableException.
     */
    User user_data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public User getUser_data() {
        return user_data;
    }

    public void setUser_data(User user_data) {
        this.user_data = user_data;
    }



}
