package com.altanex.android.modal;

import java.io.Serializable;

/**
 * An e-book. type "1" is paid; price may come as null or the text "null". pdf is the file url.
 */
public class EBook implements Serializable {

    String id;
    String ebook_title;
    String description;
    String image;
    String pdf;
    String price;
    String type;
    String user_purchase_status;

    public String getId() {
        return id;
    }

    public String getEbook_title() {
        return ebook_title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPdf() {
        return pdf;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getUser_purchase_status() {
        return user_purchase_status;
    }
}
