package com.altanex.android.modal;

import java.io.Serializable;

/**
 * The user_data of a LeaderBoard row.
 */
public class User implements Serializable {

    String name;
    String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
