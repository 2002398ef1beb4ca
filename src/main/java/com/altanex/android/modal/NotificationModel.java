package com.altanex.android.modal;

/**
 * A notification. type says what a tap opens; item_id and live_stream_link go with the types
 * that need them. image is "" when there is none.
 */
public class NotificationModel {

    String type;
    String title;
    String message;
    String image;
    String item_id;
    String live_stream_link;
    String created_at;
    String new_created_at;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getLive_stream_link() {
        return live_stream_link;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getNew_created_at() {
        return new_created_at;
    }
}
