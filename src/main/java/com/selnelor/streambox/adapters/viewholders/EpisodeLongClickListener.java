/*
 * Long-click counterpart of the episode click listener, using the same four-way $id mapping over
 * episode and continue-watching rows. The boolean from the chosen EpisodeViewHolder handler is
 * returned unchanged and tells Android whether the long press was consumed.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EpisodeLongClickListener implements View.OnLongClickListener {
    public final int $id;
    public final EpisodeViewHolder holder;
    public final ConstraintLayout layout;

    public EpisodeLongClickListener(ConstraintLayout constraintLayout, EpisodeViewHolder episodeViewHolder, int id) {
        this.$id = id;
        this.holder = episodeViewHolder;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Ids 0, 1 and 2 have their own cases; every other value selects the TV continue-watching
        // handler.
        switch (this.$id) {
            case 0:
                return EpisodeViewHolder.onEpisodeMobileLongClick(this.layout, this.holder, view);
            case 1:
                return EpisodeViewHolder.onEpisodeTvLongClick(this.layout, this.holder, view);
            case 2:
                return EpisodeViewHolder.onContinueWatchingMobileLongClick(this.layout, this.holder, view);
            default:
                return EpisodeViewHolder.onContinueWatchingTvLongClick(this.layout, this.holder, view);
        }
    }
}
