package com.altanex.android.util;

/**
 * Lets an adapter ask its screen to reload its data.
 */
public interface GetHomeData {

    void getData();
}
