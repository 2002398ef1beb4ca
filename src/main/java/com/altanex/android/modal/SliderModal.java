/*
 * Carries one image string, b_image, which only its getter exposes.
 */
package com.altanex.android.modal;

public class SliderModal {

    String b_image;

    public String getB_image() {
        return b_image;
    }
}
