/*
 * Binds the fragment_tv_shows_original_tv layout: a loading overlay, held as a nested
 * LayoutIsLoadingTvBinding, and a Leanback VerticalGridView. Both inflate overloads end in bind,
 * so whichever entry point is used, the same ID checks run and the returned instance has both
 * fields set.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentTvShowsOriginalTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final VerticalGridView vgvTvShows;

  private FragmentTvShowsOriginalTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull VerticalGridView vgvTvShows) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.vgvTvShows = vgvTvShows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvShowsOriginalTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvShowsOriginalTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root pick up layout params from it;
    // attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_tv_shows_original_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvShowsOriginalTvBinding bind(@NonNull View rootView) {
    int id;
    // If is_loading is missing, the break happens before vgv_tv_shows is looked up, so the
    // exception reports is_loading even when both views are absent.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The nested bind runs here, before the grid lookup, so any work it does on the included
      // layout happens before vgv_tv_shows is checked.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.vgv_tv_shows;
      VerticalGridView vgvTvShows = ViewBindings.findChildViewById(rootView, id);
      if (vgvTvShows == null) {
        break missingId;
      }

      return new FragmentTvShowsOriginalTvBinding((ConstraintLayout) rootView, binding_isLoading,
          vgvTvShows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
