/*
 * Holds one course category and its subjects. Five fields have setters, while expire_timestamp,
 * duration and subjects have only getters. Being Serializable, it needs SubjectModal to be
 * Serializable too, or writing a category with a non-empty subjects list throws
 * NotSerializableException.
 */
package com.altanex.android.modal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course category. Serializable, being sent as the extra "data"; the subjects list goes along
 * with it.
 */
public class CategoryModal implements Serializable {

    String id;
    String category_name;
    String image;
    String cat_desc;
    String updated_at;
    /**
     * A string that nothing here parses, so its unit is up to whoever reads it.
     */
    String expire_timestamp;
    String duration;
    ArrayList<SubjectModal> subjects;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public void setCat_desc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getExpire_timestamp() {
        return expire_timestamp;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the list itself, so changes made by the caller change this category.
     */
    public ArrayList<SubjectModal> getSubjects() {
        return subjects;
    }
}
