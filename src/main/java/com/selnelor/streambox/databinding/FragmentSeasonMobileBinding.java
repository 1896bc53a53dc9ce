/*
 * Binds R.layout.fragment_season_mobile, exposing the root ConstraintLayout, a RecyclerView of
 * episodes, a season-title TextView and the included is_loading layout wrapped in
 * LayoutIsLoadingMobileBinding. inflate builds the view tree and passes it to bind. bind finds
 * every child by id and either returns a complete binding or throws naming the first missing id.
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

public final class FragmentSeasonMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final TextView tvSeasonTitle;

  private FragmentSeasonMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvEpisodes,
      @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.rvEpisodes = rvEpisodes;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root view; parent still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_season_mobile, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonMobileBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it names the missing view. The order is
    // is_loading, rv_episodes, tv_season_title.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The included layout gets its own binding, stored as isLoading.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout or throws ClassCastException.
      return new FragmentSeasonMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          rvEpisodes, tvSeasonTitle);
    }
    // For example, if rv_episodes is missing, the nested loading binding was already built and is
    // dropped, and this message names rv_episodes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
