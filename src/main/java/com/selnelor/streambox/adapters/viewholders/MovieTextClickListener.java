/*
 * Forwards clicks on a movie-related TextView to one of three MovieViewHolder handlers, selected
 * by $id.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

public final class MovieTextClickListener implements View.OnClickListener {
    public final int $id;
    public final MovieViewHolder holder;
    public final TextView textView;

    public MovieTextClickListener(TextView textView, MovieViewHolder movieViewHolder, int id) {
        this.$id = id;
        this.holder = movieViewHolder;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$id;
        if (i == 0) {
            MovieViewHolder.onMobileTextClick(this.textView, this.holder, view);
        } else if (i != 1) {
            MovieViewHolder.onContentTextClick(this.textView, this.holder, view);
        } else {
            MovieViewHolder.onTvTextClick(this.textView, this.holder, view);
        }
    }
}
