package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A subject of a category. id, type, subject_name, user_purchase_status, optional and the rest
 * come from BaseModal. The four content statuses are ints, 1 meaning the tab is shown.
 * topicId and topicTitle are not sent by the server: they are set when a topic is opened.
 */
public class SubjectModal extends BaseModal implements Serializable {

    String cat_id;
    String sub_image;
    String subject_description;
    String purchase_end_timestamp;
    int video_status;
    int pdf_status;
    int live_stream_status;
    int test_status;
    String topicId;
    String topicTitle;

    public String getCat_id() {
        return cat_id;
    }

    public String getSub_image() {
        return sub_image;
    }

    public String getSubject_description() {
        return subject_description;
    }

    /**
     * A whole-number timestamp as a string; null or empty when the purchase has no end.
     */
    public String getPurchase_end_timestamp() {
        return purchase_end_timestamp;
    }

    public int getVideo_status() {
        return video_status;
    }

    public int getPdf_status() {
        return pdf_status;
    }

    public int getLive_stream_status() {
        return live_stream_status;
    }

    public int getTest_status() {
        return test_status;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
