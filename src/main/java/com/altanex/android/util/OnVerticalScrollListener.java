/*
 * Turns RecyclerView scroll callbacks into four hooks that subclasses override as needed. Top and
 * bottom are checked first, so at either end only that hook fires, whatever the direction.
 * Otherwise the sign of dy chooses up or down, and a dy of zero calls none.
 */
package com.altanex.android.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {}

    public void onScrolledDown() {}

    public void onScrolledToTop() {}

    public void onScrolledToBottom() {}
}
