/*
 * Binds the fragment_tv_shows_tv layout, giving a fragment typed access to its loading overlay and
 * its VerticalGridView of shows. It has the same fields, types and lookup order as
 * FragmentTvShowsOriginalTvBinding but inflates fragment_tv_shows_tv instead. bind returns an
 * instance only when both children are found and throws a NullPointerException naming the missing
 * ID otherwise.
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

public final class FragmentTvShowsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final VerticalGridView vgvTvShows;

  private FragmentTvShowsTvBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTvShowsTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvShowsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_shows_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvShowsTvBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup exits this block early; the shared id variable then tells the code
    // after the block which view was missing.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.vgv_tv_shows;
      VerticalGridView vgvTvShows = ViewBindings.findChildViewById(rootView, id);
      if (vgvTvShows == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so the private constructor never receives a null
      // view.
      return new FragmentTvShowsTvBinding((ConstraintLayout) rootView, binding_isLoading,
          vgvTvShows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
