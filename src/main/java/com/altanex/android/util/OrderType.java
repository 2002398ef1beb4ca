/*
 * Five constants naming kinds of content: category, subject, pdf, video, test_series.
 */
package com.altanex.android.util;

public enum OrderType {
    category,
    subject,
    pdf,
    video,
    test_series;
}
