package com.altanex.android.modal;

/**
 * A topic of a subject. type "0" is free, "1" paid. The three counts are Strings because they go
 * straight into TextView.setText.
 */
public class TopicModel {

    String id;
    String title;
    String type;
    String user_purchase_status;
    String pdf_count;
    String video_count;
    String test_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_purchase_status() {
        return user_purchase_status;
    }

    public void setUser_purchase_status(String user_purchase_status) {
        this.user_purchase_status = user_purchase_status;
    }

    public String getPdf_count() {
        return pdf_count;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getTest_count() {
        return test_count;
    }
}
