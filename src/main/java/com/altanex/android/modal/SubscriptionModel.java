package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A subscription plan, passed on as the Serializable extra "data". sub_des is HTML.
 */
public class SubscriptionModel implements Serializable {

    String amount;
    String validity;
    String type;
    String sub_des;
    boolean user_subscription_status;

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getType() {
        return type;
    }

    public String getSub_des() {
        return sub_des;
    }

    public boolean getUser_subscription_status() {
        return user_subscription_status;
    }
}
