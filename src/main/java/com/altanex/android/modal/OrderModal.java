package com.altanex.android.modal;

import java.io.Serializable;

/**
 * An order. status is "0" failed, "1" success or "2" pending; app_name is "ebook", "bundle",
 * "category", "subject" or "subscription". order_details describes the item bought; for a
 * "subject" order the category with its subjects is in category. Serializable, being sent as the
 * extra "data", so both go along with it.
 */
public class OrderModal implements Serializable {

    String order_id;
    String status;
    String app_name;
    String amount;
    String actual_price;
    String discount_amount;
    String coupon_code;
    String created_at;
    OrderDetails order_details;
    CategoryModal category;

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public OrderDetails getOrder_details() {
        return order_details;
    }

    public CategoryModal getCategory() {
        return category;
    }

    /**
     * The item bought: ebook_title for an e-book, bundle_name for a bundle, category_name and
     * cat_desc for a category.
     */
    public static class OrderDetails implements Serializable {

        String ebook_title;
        String bundle_name;
        String category_name;
        String description;
        String cat_desc;
        String image;

        public String getEbook_title() {
            return ebook_title;
        }

        public String getBundle_name() {
            return bundle_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDescription() {
            return description;
        }

        public String getCat_desc() {
            return cat_desc;
        }

        public String getImage() {
            return image;
        }
    }
}
