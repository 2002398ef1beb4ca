package com.altanex.android.util;

/**
 * Told which compound drawable of a view was tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }

    void onClick(DrawablePosition target);
}
