/*
 * Forwards clicks on episode rows to one of four static EpisodeViewHolder handlers, passing the
 * stored layout, the holder and the clicked view. The handlers cover plain episode and
 * continue-watching rows on mobile and TV.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EpisodeClickListener implements View.OnClickListener {
    public final int $id;
    public final EpisodeViewHolder holder;
    public final ConstraintLayout layout;

    public EpisodeClickListener(ConstraintLayout constraintLayout, EpisodeViewHolder episodeViewHolder, int id) {
        this.$id = id;
        this.holder = episodeViewHolder;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 and 1 are the mobile and TV episode handlers and 2 the mobile continue-watching one;
        // any other value, not only 3, takes the TV continue-watching path.
        switch (this.$id) {
            case 0:
                EpisodeViewHolder.onEpisodeMobileClick(this.layout, this.holder, view);
                return;
            case 1:
                EpisodeViewHolder.onEpisodeTvClick(this.layout, this.holder, view);
                return;
            case 2:
                EpisodeViewHolder.onContinueWatchingMobileClick(this.layout, this.holder, view);
                return;
            default:
                EpisodeViewHolder.onContinueWatchingTvClick(this.layout, this.holder, view);
                return;
        }
    }
}
