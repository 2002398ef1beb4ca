// Stand-in for the ImagePicker library (com.esafirm.android-image-picker, not served here): a picked image,
// a local file with its name and path.
package com.esafirm.imagepicker.model;

public class Image {

    private final String name;
    private final String path;

    public Image(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
