/*
 * Serializable record of one test series. It holds id, name, description, image, category id and
 * name, type, purchase status, a bundle string and three integer status fields. Every accessor is
 * a plain get or set except getCategory_name, which replaces null with "" and stores it.
 */
package com.altanex.android.modal;

import java.io.Serializable;

public class TestSeries implements Serializable {

    String id;
    String category_name;

    /**
     * These int fields read as 0 when never set, so a missing value cannot be told apart from an
     * explicit 0.
     */
    int exam_status;
    int solution_status;

    public int getExam_status() {
        return exam_status;
    }

    public void setExam_status(int exam_status) {
        this.exam_status = exam_status;
    }

    public int getSolution_status() {
        return solution_status;
    }

    public void setSolution_status(int solution_status) {
        this.solution_status = solution_status;
    }

    public int getSolution_enable_disable() {
        return solution_enable_disable;
    }

    public void setSolution_enable_disable(int solution_enable_disable) {
        this.solution_enable_disable = solution_enable_disable;
    }

    int solution_enable_disable;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike BaseModal's getter of the same name, this one returns null when unset, so callers
     * must null-check before calling methods on the result.
     */
    public String getUser_purchase_status() {
        return user_purchase_status;
    }

    public void setUser_purchase_status(String user_purchase_status) {
        this.user_purchase_status = user_purchase_status;
    }

    String user_purchase_status;
    String type;
    /**
     * Writes "" into the field the first time it is read as null, so later reads and serialization
     * see "" too.
     */
    public String getCategory_name() {
        if (category_name == null) {
            category_name = "";
        }
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public void setTest_series_name(String test_series_name) {
        this.test_series_name = test_series_name;
    }

    String test_series_name;



    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    String category_id;

    public String getBundal() {
        return bundal;
    }

    public void setBundal(String bundal) {
        this.bundal = bundal;
    }

    String bundal;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    String image;

    public String getTest_series_description() {
        return test_series_description;
    }

    public void setTest_series_description(String test_series_description) {
        this.test_series_description = test_series_description;
    }

    String test_series_description;

}
