/*
 * One focus listener shared by seven view-holder kinds and the TV providers screen. $id picks a
 * static handler. owner and item are cast to the types that handler expects, then passed with the
 * view and its new focus state. A mismatched id fails only when focus changes.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnelor.streambox.databinding.ItemEpisodeTvBinding;
import com.selnelor.streambox.databinding.ItemGenreGridTvBinding;
import com.selnelor.streambox.databinding.ItemMovieGridTvBinding;
import com.selnelor.streambox.databinding.ItemPeopleTvBinding;
import com.selnelor.streambox.databinding.ItemSeasonTvBinding;
import com.selnelor.streambox.databinding.ItemTvShowGridBinding;
import com.selnelor.streambox.fragments.providers.ProvidersTvFragment;
import com.selnelor.streambox.models.Show;

import java.util.List;

public final class ViewHolderFocusListener implements View.OnFocusChangeListener {
  public final int $id;

  /**
   * A TextView for case 0, a ConstraintLayout for 1 to 6, and the ProvidersTvFragment itself for
   * the default.
   */
  public final Object owner;

  /**
   * The model or row binding for cases 0 to 6; for the default it is a List passed to the
   * providers fragment.
   */
  public final Object item;

  public ViewHolderFocusListener(int id, Object owner, Object item) {
    this.$id = id;
    this.owner = owner;
    this.item = item;
  }

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean hasFocus) {
    // Ids 0 to 6 are explicit; anything else, 7 or not, goes to the providers fragment handler.
    switch (this.$id) {
      case 0:
        CategoryViewHolder.onShowFocusChange((TextView) this.owner, (Show) this.item, view, hasFocus);
        return;
      case 1:
        EpisodeViewHolder.onEpisodeTvFocusChange((ConstraintLayout) this.owner, (ItemEpisodeTvBinding) this.item, view, hasFocus);
        return;
      case 2:
        GenreViewHolder.onGenreGridTvFocusChange((ConstraintLayout) this.owner, (ItemGenreGridTvBinding) this.item, view, hasFocus);
        return;
      case 3:
        MovieViewHolder.onMovieGridTvFocusChange((ConstraintLayout) this.owner, (ItemMovieGridTvBinding) this.item, view, hasFocus);
        return;
      case 4:
        PeopleViewHolder.onPeopleTvFocusChange((ConstraintLayout) this.owner, (ItemPeopleTvBinding) this.item, view, hasFocus);
        return;
      case 5:
        SeasonViewHolder.onSeasonTvFocusChange((ConstraintLayout) this.owner, (ItemSeasonTvBinding) this.item, view, hasFocus);
        return;
      case 6:
        TvShowViewHolder.onTvShowGridFocusChange((ConstraintLayout) this.owner, (ItemTvShowGridBinding) this.item, view, hasFocus);
        return;
      default:
        // Only this branch takes a fragment rather than a view as owner.
        ProvidersTvFragment.onFocusChange((ProvidersTvFragment) this.owner, (List) this.item, view, hasFocus);
        return;
    }
  }
}
