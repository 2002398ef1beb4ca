package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A news, blog or custom notification item. Serializable, so SyllabusModel keeps these fields
 * when it is sent as an Intent extra.
 */
public class NewsModal implements Serializable {

    String title;
    String description;
    String image;
    String created_at;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
