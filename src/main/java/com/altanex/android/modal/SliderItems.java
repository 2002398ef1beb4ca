/*
 * Holds one slider image string, set only through the constructor and never changed.
 */
package com.altanex.android.modal;

public class SliderItems {
    public SliderItems(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    private String image;

}
