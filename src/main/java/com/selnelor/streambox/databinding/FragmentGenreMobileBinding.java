/*
 * Binds the mobile genre fragment layout. It holds a nested binding for an included loading
 * layout, a RecyclerView and a genre-name TextView. inflate builds the tree from
 * fragment_genre_mobile and passes it to bind. bind finds the is_loading child and turns it into a
 * LayoutIsLoadingMobileBinding before checking rv_genre and tv_genre_name. All three results go to
 * the private constructor, and a missing id makes bind throw with that id's name.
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

public final class FragmentGenreMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object, not a View: the included layout's root is found by id and then bound
   * with its own bind.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvGenre;

  @NonNull
  public final TextView tvGenreName;

  /**
   * Private, so bind's checks are the only way in.
   */
  private FragmentGenreMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvGenre,
      @NonNull TextView tvGenreName) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.rvGenre = rvGenre;
    this.tvGenreName = tvGenreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root is returned; attaching is
    // optional and done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_genre_mobile, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreMobileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks here with id set to the missing view; the return at the end is the
    // only way out without throwing.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The nested bind runs as soon as is_loading is found and before rv_genre and tv_genre_name
      // are checked. Anything it throws surfaces before those later ids are looked at.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.rv_genre;
      RecyclerView rvGenre = ViewBindings.findChildViewById(rootView, id);
      if (rvGenre == null) {
        break missingId;
      }

      id = R.id.tv_genre_name;
      TextView tvGenreName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGenreMobileBinding((ConstraintLayout) rootView, binding_isLoading, rvGenre,
          tvGenreName);
    }
    // Reports the first missing id in lookup order by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
