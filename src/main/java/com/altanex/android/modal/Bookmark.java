package com.altanex.android.modal;

/**
 * One entry of the bookmark list. bookmark_details is null when the server sends no question.
 */
public class Bookmark {

    Question bookmark_details;

    public Question getBookmark_details() {
        return bookmark_details;
    }
}
