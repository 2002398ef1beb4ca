package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A live session or expert talk video. Lists of these go to YoutubePlayerActivity as the
 * Serializable extra "data".
 */
public class LiveSession implements Serializable {

    String video_name;
    String description;
    String image;
    String video_link;

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
