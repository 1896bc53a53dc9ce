/*
 * Captures a RecyclerView, a row index and an item position so that a row item on the search TV
 * fragment can be focused or selected when the runnable runs.
 */
package com.selnelor.streambox.fragments.search;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchTvRowRunnable implements Runnable {
    public final int type;
    public final int rowIndex;
    public final SearchTvFragment fragment;
    public final RecyclerView recyclerView;
    public final int itemPosition;

    /**
     * Parameter order is recyclerView, rowIndex, fragment, itemPosition, type, which differs from
     * the order the handlers receive them in run().
     */
    public SearchTvRowRunnable(RecyclerView recyclerView, int rowIndex, SearchTvFragment searchTvFragment, int itemPosition, int type) {
        this.type = type;
        this.rowIndex = rowIndex;
        this.fragment = searchTvFragment;
        this.recyclerView = recyclerView;
        this.itemPosition = itemPosition;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 calls focusRowItem and any other value calls selectRowItem. Both take rowIndex,
        // fragment, recyclerView, itemPosition in that order, so swapping the two int arguments
        // would target the wrong row or item silently.
        switch (this.type) {
            case 0:
                SearchTvFragment.focusRowItem(this.rowIndex, this.fragment, this.recyclerView, this.itemPosition);
                return;
            default:
                SearchTvFragment.selectRowItem(this.rowIndex, this.fragment, this.recyclerView, this.itemPosition);
                return;
        }
    }
}
