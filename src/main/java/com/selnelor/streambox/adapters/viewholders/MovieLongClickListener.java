/*
 * Long-click listener for movie list and grid items. $id picks one of four MovieViewHolder
 * handlers, and its boolean result goes back to Android as whether the press was consumed.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MovieLongClickListener implements View.OnLongClickListener {
    public final int $id;
    public final ConstraintLayout layout;
    public final MovieViewHolder holder;

    public MovieLongClickListener(ConstraintLayout constraintLayout, MovieViewHolder movieViewHolder, int id) {
        this.$id = id;
        this.layout = constraintLayout;
        this.holder = movieViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // 0 to 2 map to mobile list, TV list and mobile grid; any other value falls to
        // onMovieGridTvLongClick.
        switch (this.$id) {
            case 0:
                return MovieViewHolder.onMovieMobileLongClick(this.layout, this.holder, view);
            case 1:
                return MovieViewHolder.onMovieTvLongClick(this.layout, this.holder, view);
            case 2:
                return MovieViewHolder.onMovieGridMobileLongClick(this.layout, this.holder, view);
            default:
                return MovieViewHolder.onMovieGridTvLongClick(this.layout, this.holder, view);
        }
    }
}
