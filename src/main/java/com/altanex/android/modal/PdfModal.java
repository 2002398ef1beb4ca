package com.altanex.android.modal;

/**
 * A pdf of a topic. type "1" is paid; pdf is the file url.
 */
public class PdfModal {

    String type;
    String p_title;
    String pdf_description;
    String pdf;
    String cat_id;

    public String getType() {
        return type;
    }

    public String getP_title() {
        return p_title;
    }

    public String getPdf_description() {
        return pdf_description;
    }

    public String getPdf() {
        return pdf;
    }

    public String getCat_id() {
        return cat_id;
    }
}
