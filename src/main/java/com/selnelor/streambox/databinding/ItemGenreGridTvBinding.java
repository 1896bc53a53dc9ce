/*
 * Binds the item_genre_grid_tv layout to a typed field for its genre-name TextView. It matches the
 * mobile genre binding in structure but uses the TV layout resource. inflate creates the hierarchy
 * and bind looks up the one required child. bind returns the binding on success and throws a
 * NullPointerException with the resource name if the child is absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemGenreGridTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGenreName;

  private ItemGenreGridTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGenreName) {
    this.rootView = rootView;
    this.tvGenreName = tvGenreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreGridTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreGridTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted for layout params but not attached here; the explicit addView below
    // handles attachment so that bind gets this layout's root.
    View root = inflater.inflate(R.layout.item_genre_grid_tv, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreGridTvBinding bind(@NonNull View rootView) {
    int id;
    // Only tv_genre_name is searched, so any break here means that view is missing.
    missingId: {
      id = R.id.tv_genre_name;
      TextView tvGenreName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new ItemGenreGridTvBinding((ConstraintLayout) rootView, tvGenreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
