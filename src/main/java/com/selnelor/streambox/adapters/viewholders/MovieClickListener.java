/*
 * Forwards clicks on movie rows and grid cells to one of four static MovieViewHolder handlers,
 * each getting the stored layout and holder plus the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MovieClickListener implements View.OnClickListener {
    public final int $id;
    public final ConstraintLayout layout;
    public final MovieViewHolder holder;

    public MovieClickListener(ConstraintLayout constraintLayout, MovieViewHolder movieViewHolder, int id) {
        this.$id = id;
        this.layout = constraintLayout;
        this.holder = movieViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 goes to onMovieMobileClick, 1 to onMovieTvClick and 2 to onMovieGridMobileClick; any
        // other value goes to onMovieGridTvClick.
        switch (this.$id) {
            case 0:
                MovieViewHolder.onMovieMobileClick(this.layout, this.holder, view);
                return;
            case 1:
                MovieViewHolder.onMovieTvClick(this.layout, this.holder, view);
                return;
            case 2:
                MovieViewHolder.onMovieGridMobileClick(this.layout, this.holder, view);
                return;
            default:
                MovieViewHolder.onMovieGridTvClick(this.layout, this.holder, view);
                return;
        }
    }
}
