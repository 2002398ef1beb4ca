/*
 * Read-only holder for one test series bundle: every field is a string, read through a getter and
 * never set by this class.
 */
package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A test series bundle, passed to BundleTestListActivity as the Serializable extra "data".
 */
public class BundleModal implements Serializable {

    String id;
    String bundle_name;
    String description;
    String image;
    /**
     * Purchase state as a string; nothing here gives its values a meaning.
     */
    String user_purchase_status;

    public String getId() {
        return id;
    }

    public String getBundle_name() {
        return bundle_name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUser_purchase_status() {
        return user_purchase_status;
    }
}
