/*
 * Gives typed, non-null access to the fragment_movie_mobile layout: a nested loading-overlay
 * binding, a banner image and a RecyclerView, all under a ConstraintLayout root. Both inflate
 * overloads inflate the layout and route the result through bind, which checks the three required
 * children in order and throws a NullPointerException naming the first one it cannot find. bind
 * also works on a root inflated elsewhere.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentMovieMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by LayoutIsLoadingMobileBinding.bind on the included is_loading view; this is the mobile
   * loading binding, not the TV one used by the TV layouts.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivMovieBanner;

  @NonNull
  public final RecyclerView rvMovie;

  private FragmentMovieMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull ImageView ivMovieBanner,
      @NonNull RecyclerView rvMovie) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivMovieBanner = ivMovieBanner;
    this.rvMovie = rvMovie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the inflater returns the layout's own top view for
    // bind. If a parent is given it still supplies layout params, and the view is attached to it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_movie_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieMobileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // If is_loading and iv_movie_banner are found but rv_movie is missing, id holds R.id.rv_movie
    // at the break, so the exception names that resource.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The included view is wrapped before the next lookup, so its own binding runs even if a
      // later sibling turns out to be missing.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.iv_movie_banner;
      ImageView ivMovieBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieBanner == null) {
        break missingId;
      }

      id = R.id.rv_movie;
      RecyclerView rvMovie = ViewBindings.findChildViewById(rootView, id);
      if (rvMovie == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new FragmentMovieMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          ivMovieBanner, rvMovie);
    }
    // Reached only by a break; getResourceName turns the failing integer id into its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
