package com.altanex.android.modal;

/**
 * A test of a series, topic or bundle, or one the user has taken (then test_type and
 * exam_statistics are set). type "1" is paid; user_test_status "1" is started and "2" finished.
 */
public class TestListModal {

    String id;
    String cat_id;
    String series_id;
    String type;
    String test_type;
    String test_name;
    String test_time;
    String no_of_question;
    String created_at;
    String user_purchase_status;
    String user_test_status;
    int live_test_allow;
    long live_end_time_stamp;
    ExamStatistics exam_statistics;

    public String getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getType() {
        return type;
    }

    public String getTest_type() {
        return test_type;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getTest_time() {
        return test_time;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUser_purchase_status() {
        return user_purchase_status;
    }

    public void setUser_purchase_status(String user_purchase_status) {
        this.user_purchase_status = user_purchase_status;
    }

    public String getUser_test_status() {
        return user_test_status;
    }

    public int getLive_test_allow() {
        return live_test_allow;
    }

    public long getLive_end_time_stamp() {
        return live_end_time_stamp;
    }

    public ExamStatistics getExam_statistics() {
        return exam_statistics;
    }

    /**
     * The user's attempt of the test; created_at is when it was taken.
     */
    public static class ExamStatistics {

        String created_at;

        public String getCreated_at() {
            return created_at;
        }
    }
}
