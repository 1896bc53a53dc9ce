/*
 * Forwards a click to one of two static handlers on a SearchTvFragment, selected by the type set
 * at construction.
 */
package com.selnelor.streambox.fragments.search;

import android.view.View;

public final class SearchTvClickListener implements View.OnClickListener {
    public final int type;
    public final SearchTvFragment fragment;

    public SearchTvClickListener(SearchTvFragment searchTvFragment, int type) {
        this.type = type;
        this.fragment = searchTvFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls handleClick and every other value calls handleViewClick. Both receive the same
        // typed fragment, so no cast is involved.
        switch (this.type) {
            case 0:
                SearchTvFragment.handleClick(this.fragment, view);
                return;
            default:
                SearchTvFragment.handleViewClick(this.fragment, view);
                return;
        }
    }
}
