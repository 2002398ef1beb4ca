/*
 * Read-only coupon record: its code, discount and validity bounds, all strings that this class
 * never parses or checks.
 */
package com.altanex.android.modal;

public class CouponModal {

    String coupon_code;
    String discount;
    String valid_from;
    String valid_to;

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getDiscount() {
        return discount;
    }

    public String getValid_from() {
        return valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }
}
