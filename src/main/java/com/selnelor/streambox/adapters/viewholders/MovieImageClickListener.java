/*
 * Forwards clicks on a movie row's image to MovieViewHolder, passing the holder, the stored
 * ImageView and the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

public final class MovieImageClickListener implements View.OnClickListener {
    public final int $id;
    public final ImageView imageView;
    public final MovieViewHolder holder;

    public MovieImageClickListener(MovieViewHolder movieViewHolder, ImageView imageView, int id) {
        this.$id = id;
        this.imageView = imageView;
        this.holder = movieViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$id;
        // Only 0 picks the mobile handler; any other id uses the TV handler.
        if (i == 0) {
            MovieViewHolder.onMobileImageClick(this.holder, this.imageView, view);
        } else {
            MovieViewHolder.onTvImageClick(this.holder, this.imageView, view);
        }
    }
}
