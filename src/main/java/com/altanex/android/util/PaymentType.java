/*
 * Seven constants; the first five share OrderType's names, then ebook and subscription.
 */
package com.altanex.android.util;

public enum PaymentType {
    category, subject, pdf, video, test_series, ebook, subscription;
}
