/*
 * Binds R.layout.fragment_season_tv, holding its ConstraintLayout root, a HorizontalGridView of
 * episodes, a season-title TextView and the included is_loading layout bound through
 * LayoutIsLoadingTvBinding. inflate builds the tree and calls bind. bind resolves each id under
 * the root and returns a binding only when all three children are present; otherwise it throws
 * with the first missing id.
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

public final class FragmentSeasonTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView hgvEpisodes;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final TextView tvSeasonTitle;

  private FragmentSeasonTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvEpisodes, @NonNull LayoutIsLoadingTvBinding isLoading,
      @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.hgvEpisodes = hgvEpisodes;
    this.isLoading = isLoading;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root itself; parent only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.fragment_season_tv, parent, false);
    if (attachToParent) {
      // attachToParent true presumes a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonTvBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run hgv_episodes, is_loading, tv_season_title. A break leaves id at whichever of
    // these was not found first.
    missingId: {
      id = R.id.hgv_episodes;
      HorizontalGridView hgvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (hgvEpisodes == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The found include is turned into the nested loading binding kept in isLoading.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another type throws ClassCastException.
      return new FragmentSeasonTvBinding((ConstraintLayout) rootView, hgvEpisodes, binding_isLoading,
          tvSeasonTitle);
    }
    // For example, a missing tv_season_title is reported by its resource name after the other two
    // lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
