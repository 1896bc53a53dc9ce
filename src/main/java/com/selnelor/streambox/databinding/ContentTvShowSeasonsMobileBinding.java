/*
 * Binds the content_tv_show_seasons_mobile layout to typed fields: its ConstraintLayout root, the
 * seasons RecyclerView and its label TextView. inflate inflates the layout without attaching it,
 * adds it to the parent only on request, and then calls bind. bind checks the RecyclerView first
 * and then the label. It returns a binding only when both exist and otherwise throws a
 * NullPointerException naming the first id not found.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_tv_show_seasons_mobile: the TV show page's seasons row, in a horizontal
 * RecyclerView.
 */
public final class ContentTvShowSeasonsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTvShowSeasons;

  @NonNull
  public final TextView tvTvShowSeasonsLabel;

  private ContentTvShowSeasonsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTvShowSeasons,
      @NonNull TextView tvTvShowSeasonsLabel) {
    this.rootView = rootView;
    this.rvTvShowSeasons = rvTvShowSeasons;
    this.tvTvShowSeasonsLabel = tvTvShowSeasonsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowSeasonsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowSeasonsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets the parent give layout params without attaching; adding happens separately
    // below only when asked.
    View root = inflater.inflate(R.layout.content_tv_show_seasons_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowSeasonsMobileBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    // Breaking out of this block on a null lookup skips the return, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.rv_tv_show_seasons;
      RecyclerView rvTvShowSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvTvShowSeasons == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_seasons_label;
      TextView tvTvShowSeasonsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowSeasonsLabel == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root, or this cast throws a
      // ClassCastException.
      return new ContentTvShowSeasonsMobileBinding((ConstraintLayout) rootView, rvTvShowSeasons,
          tvTvShowSeasonsLabel);
    }
    // The int id is turned into its full resource name so the thrown message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
