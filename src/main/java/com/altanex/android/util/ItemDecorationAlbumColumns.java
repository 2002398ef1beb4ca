package com.altanex.android.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around and between the cells of a grid: the outer edges and the gaps between columns
 * and rows all get the same width.
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private final int mSizeGridSpacingPx;
    private final int mGridSize;

    public ItemDecorationAlbumColumns(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mGridSize;

        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = mSizeGridSpacingPx - column * mSizeGridSpacingPx / mGridSize;
        outRect.right = (column + 1) * mSizeGridSpacingPx / mGridSize;
        if (position < mGridSize) {
            outRect.top = mSizeGridSpacingPx;
        }
        outRect.bottom = mSizeGridSpacingPx;
    }
}
