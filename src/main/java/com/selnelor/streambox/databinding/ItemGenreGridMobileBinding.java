/*
 * Binds the item_genre_grid_mobile layout, exposing its single genre-name TextView. The inflate
 * overloads inflate the layout and pass its root to bind. bind can also be used on a view inflated
 * some other way. bind either returns a binding with that TextView or throws a
 * NullPointerException naming the missing resource.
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

public final class ItemGenreGridMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGenreName;

  private ItemGenreGridMobileBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGenreGridMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreGridMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches separately, so bind always receives this layout's own root
    // and not parent.
    View root = inflater.inflate(R.layout.item_genre_grid_mobile, parent, false);
    // Calling with attachToParent true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreGridMobileBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out through a break is a missing tv_genre_name, which is then
    // the name reported.
    missingId: {
      id = R.id.tv_genre_name;
      TextView tvGenreName = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemGenreGridMobileBinding((ConstraintLayout) rootView, tvGenreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
