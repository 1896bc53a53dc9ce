/*
 * Forwards a click to a static text handler on MovieViewHolder or TvShowViewHolder, passing only
 * the stored TextView and the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

public final class TextClickListener implements View.OnClickListener {
    public final int $id;
    public final TextView textView;

    public TextClickListener(TextView textView, int id) {
        this.$id = id;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$id;
        // Only 0 reaches the movie handler; every other id goes to the TV-show handler.
        if (i == 0) {
            MovieViewHolder.onTextClick(this.textView, view);
        } else {
            TvShowViewHolder.onTextClick(this.textView, view);
        }
    }
}
