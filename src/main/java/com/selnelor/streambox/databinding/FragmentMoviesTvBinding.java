/*
 * Exposes the fragment_movies_tv layout through a nested TV loading-overlay binding and a leanback
 * VerticalGridView under a ConstraintLayout root. Both inflate overloads inflate detached, attach
 * only on request, and then call bind. bind checks is_loading and then vgv_movies, and throws a
 * NullPointerException naming the first one that is absent.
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

public final class FragmentMoviesTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final VerticalGridView vgvMovies;

  private FragmentMoviesTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull VerticalGridView vgvMovies) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.vgvMovies = vgvMovies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own top view for bind, and a given parent still
    // supplies layout params; attaching it afterwards is controlled by attachToParent alone.
    View root = inflater.inflate(R.layout.fragment_movies_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesTvBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // If is_loading is present but vgv_movies is not, the break leaves id at R.id.vgv_movies, and
    // the exception names that resource.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Wraps the included view in the TV loading binding, which resolves that overlay's own
      // children.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.vgv_movies;
      // A view under vgv_movies that is not a VerticalGridView throws ClassCastException at this
      // assignment rather than taking the missing-id path.
      VerticalGridView vgvMovies = ViewBindings.findChildViewById(rootView, id);
      if (vgvMovies == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentMoviesTvBinding((ConstraintLayout) rootView, binding_isLoading,
          vgvMovies);
    }
    // Runs only after a break, turning the failing integer id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
