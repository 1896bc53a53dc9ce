/*
 * Binds the item_loading layout: a ConstraintLayout root holding a ProgressBar and a background
 * view. Callers either inflate the layout through one of the two inflate methods or hand an
 * already inflated root to bind. Every path ends in bind, which finds both children by id and
 * builds the holder, or throws if one is absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadMoreIsLoading;

  @NonNull
  public final View vBackground;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoadMoreIsLoading, @NonNull View vBackground) {
    this.rootView = rootView;
    this.pbLoadMoreIsLoading = pbLoadMoreIsLoading;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and does not attach here. Because addView is then
    // called on parent, a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pb_load_more_is_loading;
      ProgressBar pbLoadMoreIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreIsLoading == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new ItemLoadingBinding((ConstraintLayout) rootView, pbLoadMoreIsLoading,
          vBackground);
    }
    // Turns the numeric id of the first missing view into its resource name, so a missing progress
    // bar yields a message that names pb_load_more_is_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
