/*
 * Inflates or wraps the item_people_mobile layout and returns a holder whose public fields point
 * straight at its ConstraintLayout root, an ImageView and a TextView, so callers skip repeated
 * view lookups. Both inflate overloads funnel into bind, which resolves each child by ID and
 * refuses to build the holder if either is absent; the holder keeps no other state.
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
 * View Binding para item_people_mobile.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemPeopleMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivPeopleImage;
  @NonNull
  public final TextView tvPeopleName;
  private ItemPeopleMobileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPeopleImage,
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
  public static ItemPeopleMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemPeopleMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attachment
    // stays off here and is done explicitly below.
    View root = inflater.inflate(R.layout.item_people_mobile, parent, false);
    // A non-null parent is required whenever attachToParent is true, because it is dereferenced on
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemPeopleMobileBinding bind(@NonNull View rootView) {
    int id;

    // One id variable serves both the lookup and the error message, so each failure names the ID
    // that was actually missing; the image is checked first, so with both absent the message names
    // iv_people_image.
    id = R.id.iv_people_image;
    ImageView ivPeopleImage = ViewBindings.findChildViewById(rootView, id);
    if (ivPeopleImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_people_name;
    TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
    if (tvPeopleName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new ItemPeopleMobileBinding((ConstraintLayout) rootView, ivPeopleImage, tvPeopleName);
  }
}
