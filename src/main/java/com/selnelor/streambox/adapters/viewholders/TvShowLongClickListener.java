/*
 * Long-click listener for TV-show list and grid items. It returns the chosen TvShowViewHolder
 * handler's boolean so Android knows whether the press was consumed.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TvShowLongClickListener implements View.OnLongClickListener {
    public final int $id;
    public final ConstraintLayout layout;
    public final TvShowViewHolder holder;

    public TvShowLongClickListener(ConstraintLayout constraintLayout, TvShowViewHolder tvShowViewHolder, int id) {
        this.$id = id;
        this.layout = constraintLayout;
        this.holder = tvShowViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Ids 0 to 2 have their own cases; any other value uses the TV grid long-click handler.
        switch (this.$id) {
            case 0:
                return TvShowViewHolder.onTvShowMobileLongClick(this.layout, this.holder, view);
            case 1:
                return TvShowViewHolder.onTvShowTvLongClick(this.layout, this.holder, view);
            case 2:
                return TvShowViewHolder.onTvShowGridMobileLongClick(this.layout, this.holder, view);
            default:
                return TvShowViewHolder.onTvShowGridTvLongClick(this.layout, this.holder, view);
        }
    }
}
