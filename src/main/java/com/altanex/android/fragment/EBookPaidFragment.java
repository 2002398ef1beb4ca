package com.altanex.android.fragment;

/**
 * "Paid" tab of EBookActivity: the paid e-books (GET_EBOOK type "1"), listed as EBookFreeFragment
 * lists the free ones.
 */
public class EBookPaidFragment extends EBookFreeFragment {

    @Override
    String bookType() {
        return "1";
    }
}
