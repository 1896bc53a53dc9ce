/*
 * Binds the mobile people layout to typed fields. The inflate overloads build the view tree and
 * pass its root to bind. bind looks up five required children by id and wraps the loading include
 * in its own binding. bind is the only place an instance is built, so every field is set once an
 * object exists.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentPeopleMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  /**
   * Holds a nested binding over the included loading layout, not the included View itself.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivPeopleImage;

  @NonNull
  public final RecyclerView rvPeopleFilmography;

  @NonNull
  public final TextView tvPeopleName;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded.
   */
  private FragmentPeopleMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull LayoutIsLoadingMobileBinding isLoading,
      @NonNull ImageView ivPeopleImage, @NonNull RecyclerView rvPeopleFilmography,
      @NonNull TextView tvPeopleName) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.isLoading = isLoading;
    this.ivPeopleImage = ivPeopleImage;
    this.rvPeopleFilmography = rvPeopleFilmography;
    this.tvPeopleName = tvPeopleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast and stored, which is the view to hand to
    // the host.
    return rootView;
  }

  @NonNull
  public static FragmentPeopleMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to be resolved against, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so the parent only supplies layout params; the
    // attach itself happens through addView below.
    View root = inflater.inflate(R.layout.fragment_people_mobile, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleMobileBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.is_loading;
      // Looked up as a plain View, then handed to the nested binding's bind before the remaining
      // lookups run.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.iv_people_image;
      ImageView ivPeopleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImage == null) {
        break missingId;
      }

      id = R.id.rv_people_filmography;
      RecyclerView rvPeopleFilmography = ViewBindings.findChildViewById(rootView, id);
      if (rvPeopleFilmography == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new FragmentPeopleMobileBinding((ConstraintLayout) rootView, barrier1, binding_isLoading,
          ivPeopleImage, rvPeopleFilmography, tvPeopleName);
    }
    // Reached only through a break, so id holds the first missing view in lookup order. If
    // iv_people_image and tv_people_name are both absent, only iv_people_image is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
