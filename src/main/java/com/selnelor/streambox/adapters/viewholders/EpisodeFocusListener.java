/*
 * Focus listener shared by three TV row types: continue-watching episodes, movies and TV shows.
 * $id picks the handler. The generic holder and binding fields are cast to the concrete types that
 * handler needs. The layout, view and new focus state pass through unchanged.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selnelor.streambox.databinding.ItemEpisodeContinueWatchingTvBinding;
import com.selnelor.streambox.databinding.ItemMovieTvBinding;
import com.selnelor.streambox.databinding.ItemTvShowTvBinding;

public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final int $id;
    public final RecyclerView.ViewHolder holder;
    /**
     * Typed as the ViewBinding supertype so that one class can carry three binding types; each
     * case's cast must match the constructor's $id, or the first focus change throws
     * ClassCastException.
     */
    public final ViewBinding binding;
    public final ConstraintLayout layout;

    public EpisodeFocusListener(ConstraintLayout constraintLayout, ViewBinding viewBinding, RecyclerView.ViewHolder viewHolder, int id) {
        this.$id = id;
        this.holder = viewHolder;
        this.binding = viewBinding;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any $id other than 0 or 1 is handled as a TV-show row.
        switch (this.$id) {
            case 0:
                EpisodeViewHolder.onContinueWatchingTvFocusChange(this.layout, (ItemEpisodeContinueWatchingTvBinding) this.binding, (EpisodeViewHolder) this.holder, view, hasFocus);
                return;
            case 1:
                MovieViewHolder.onMovieTvFocusChange(this.layout, (ItemMovieTvBinding) this.binding, (MovieViewHolder) this.holder, view, hasFocus);
                return;
            default:
                TvShowViewHolder.onTvShowTvFocusChange(this.layout, (ItemTvShowTvBinding) this.binding, (TvShowViewHolder) this.holder, view, hasFocus);
                return;
        }
    }
}
