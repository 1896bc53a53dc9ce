/*
 * Forwards clicks on TV-show rows and grid cells to one of four static TvShowViewHolder handlers,
 * passing the stored layout and holder plus the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TvShowClickListener implements View.OnClickListener {
    public final int $id;
    public final ConstraintLayout layout;
    public final TvShowViewHolder holder;

    public TvShowClickListener(ConstraintLayout constraintLayout, TvShowViewHolder tvShowViewHolder, int id) {
        this.$id = id;
        this.layout = constraintLayout;
        this.holder = tvShowViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 mobile list, 1 TV list, 2 mobile grid; any other value goes to onTvShowGridTvClick.
        switch (this.$id) {
            case 0:
                TvShowViewHolder.onTvShowMobileClick(this.layout, this.holder, view);
                return;
            case 1:
                TvShowViewHolder.onTvShowTvClick(this.layout, this.holder, view);
                return;
            case 2:
                TvShowViewHolder.onTvShowGridMobileClick(this.layout, this.holder, view);
                return;
            default:
                TvShowViewHolder.onTvShowGridTvClick(this.layout, this.holder, view);
                return;
        }
    }
}
