// Stand-in for the ImagePicker library (com.esafirm.android-image-picker, not served here): what the
// picker returns to the calling activity; ALL returns the picked images.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    ALL
}
