/*
 * Binds the TV genre fragment layout. It holds a nested binding for the included loading layout, a
 * genre-name TextView and a leanback VerticalGridView. inflate creates the tree from
 * fragment_genre_tv and passes the root to bind. bind checks is_loading first and binds it through
 * LayoutIsLoadingTvBinding, then finds tv_genre_name and vgv_genre. Compared with the mobile genre
 * binding, the list is a VerticalGridView instead of a RecyclerView, and the name lookup comes
 * before the list.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentGenreTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw View; it is built from the included layout's root found
   * under is_loading.
   */
  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final TextView tvGenreName;

  @NonNull
  public final VerticalGridView vgvGenre;

  /**
   * Private; only bind constructs instances, after every lookup succeeded.
   */
  private FragmentGenreTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull TextView tvGenreName,
      @NonNull VerticalGridView vgvGenre) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.tvGenreName = tvGenreName;
    this.vgvGenre = vgvGenre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; the parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.fragment_genre_tv, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreTvBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out keeps id at the view that could not be found, so the throw below names it.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Runs before the remaining two lookups, so any failure inside the nested bind comes before
      // a missing tv_genre_name or vgv_genre would be reported.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.tv_genre_name;
      TextView tvGenreName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      id = R.id.vgv_genre;
      VerticalGridView vgvGenre = ViewBindings.findChildViewById(rootView, id);
      if (vgvGenre == null) {
        break missingId;
      }

      // Casting the root comes last, so a non-ConstraintLayout root fails with ClassCastException
      // only after all children are found.
      return new FragmentGenreTvBinding((ConstraintLayout) rootView, binding_isLoading, tvGenreName,
          vgvGenre);
    }
    // The message names the failing id by resource name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
