/*
 * Binds the item_people_tv layout by either inflating it or wrapping an existing root, then
 * exposes the ConstraintLayout root plus its ImageView and TextView as final fields. Every inflate
 * path ends in bind, where each required child is looked up by ID and a missing one aborts with an
 * exception naming that ID.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * View Binding para item_people_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemPeopleTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivPeopleImage;
  @NonNull
  public final TextView tvPeopleName;
  /**
   * The constructor is private, so instances come only from bind, after both child views have been
   * found non-null.
   */
  private ItemPeopleTvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPeopleImage,
      @NonNull TextView tvPeopleName) {
    this.rootView = rootView;
    this.ivPeopleImage = ivPeopleImage;
    this.tvPeopleName = tvPeopleName;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemPeopleTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no container, so the root receives no parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemPeopleTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout params, while
    // adding it to the parent stays a separate, optional step.
    View root = inflater.inflate(R.layout.item_people_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemPeopleTvBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.iv_people_image;
    ImageView ivPeopleImage = ViewBindings.findChildViewById(rootView, id);
    if (ivPeopleImage == null) {
      // getResourceName expands the numeric ID into its package:type/name form so the message is
      // readable instead of a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_people_name;
    TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
    if (tvPeopleName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting assumes the inflated root is a ConstraintLayout; a root of another type fails with
    // ClassCastException.
    return new ItemPeopleTvBinding((ConstraintLayout) rootView, ivPeopleImage, tvPeopleName);
  }
}
