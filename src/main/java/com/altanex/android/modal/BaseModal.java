/*
 * Serializable data holder for a listable or purchasable item: id, title, price, type, three
 * display flags, and subject, bundle, e-book and test-series names. It can also hold a nested list
 * of items of the same type and one nested optional item, so items can form trees. Three getters
 * never return null: getSubjectName hands back a fresh empty list, while getOptional and
 * getUser_purchase_status write "" into the field on first read. The fields are package-private,
 * so subclasses in this package such as VideoModal read and write them directly.
 */
package com.altanex.android.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseModal implements Serializable {


    String id;
    String user_purchase_status;
    boolean isSelected;
    boolean isCategory;

    boolean showPrice;


    String type;

    String title;
    String price;
    /**
     * Stays null until setSubjectName is called; read it through getSubjectName to avoid handling
     * null.
     */
    ArrayList<BaseModal> subjectName;
    String subject_name;

    String bundle_name;

    String optional;

    /**
     * Nested item of the same type; it is serialized along with this one, so a chain of optional
     * items is written out in full.
     */
    BaseModal optionalModal;
    String ebook_title;
    String test_series_name;

    /**
     * When unset, returns a new empty list on every call without storing it, so elements added to
     * that list are lost; attach a list with setSubjectName instead.
     */
    public ArrayList<BaseModal> getSubjectName() {
        if (subjectName == null) {
            return new ArrayList<>();
        }
        return subjectName;
    }

    public void setSubjectName(ArrayList<BaseModal> subjectName) {
        this.subjectName = subjectName;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public void setTest_series_name(String test_series_name) {
        this.test_series_name = test_series_name;
    }

    public String getEbook_title() {
        return ebook_title;
    }

    public void setEbook_title(String ebook_title) {
        this.ebook_title = ebook_title;
    }



    public BaseModal getOptionalModal() {
        return optionalModal;
    }

    public void setOptionalModal(BaseModal optionalModal) {
        this.optionalModal = optionalModal;
    }

    /**
     * Turns null into "" and keeps it in the field, so the getter changes state and later reads
     * and serialization also see "".
     */
    public String getOptional() {
        if (optional == null) {
            optional = "";
        }
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public String getBundle_name() {
        return bundle_name;
    }

    public void setBundle_name(String bundle_name) {
        this.bundle_name = bundle_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean category) {
        isCategory = category;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * Same null-to-"" rule as getOptional, so callers can compare the status without a null check.
     */
    public String getUser_purchase_status() {
        if (user_purchase_status == null) {
            user_purchase_status = "";
        }
        return user_purchase_status;
    }

    public void setUser_purchase_status(String user_purchase_status) {
        this.user_purchase_status = user_purchase_status;
    }
}
