/*
 * Binds the content_tv_show_seasons_tv layout to typed fields: its ConstraintLayout root, the
 * seasons HorizontalGridView and its label TextView. Both inflate overloads end in bind. bind
 * finds the grid and then the label by id and constructs the binding only when neither is null.
 * The first missing view ends the lookup, and bind throws a NullPointerException carrying that
 * view's resource name.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_tv_show_seasons_tv: the TV show page's seasons row, in a leanback
 * HorizontalGridView.
 */
public final class ContentTvShowSeasonsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView hgvTvShowSeasons;

  @NonNull
  public final TextView tvTvShowSeasonsLabel;

  private ContentTvShowSeasonsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvTvShowSeasons,
      @NonNull TextView tvTvShowSeasonsLabel) {
    this.rootView = rootView;
    this.hgvTvShowSeasons = hgvTvShowSeasons;
    this.tvTvShowSeasonsLabel = tvTvShowSeasonsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowSeasonsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowSeasonsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is its own root; the parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.content_tv_show_seasons_tv, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowSeasonsTvBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    // A null lookup breaks out of this block with id on the missing view and skips the return.
    missingId: {
      id = R.id.hgv_tv_show_seasons;
      HorizontalGridView hgvTvShowSeasons = ViewBindings.findChildViewById(rootView, id);
      if (hgvTvShowSeasons == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_seasons_label;
      TextView tvTvShowSeasonsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowSeasonsLabel == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if rootView is not the layout's ConstraintLayout.
      return new ContentTvShowSeasonsTvBinding((ConstraintLayout) rootView, hgvTvShowSeasons,
          tvTvShowSeasonsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
