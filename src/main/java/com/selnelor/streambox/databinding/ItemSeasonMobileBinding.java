/*
 * Inflates or wraps the item_season_mobile layout and returns a holder exposing its
 * ConstraintLayout root, an ImageView and a TextView as final fields. The inflate overloads build
 * the view tree and pass it to bind, which resolves both children by ID and throws before
 * construction if either is absent, so a built holder has both views set.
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
 * View Binding para item_season_mobile.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSeasonMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivSeasonPoster;
  @NonNull
  public final TextView tvSeasonTitle;
  private ItemSeasonMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSeasonPoster, @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.ivSeasonPoster = ivSeasonPoster;
    this.tvSeasonTitle = tvSeasonTitle;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemSeasonMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSeasonMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root; attachment is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.item_season_mobile, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSeasonMobileBinding bind(@NonNull View rootView) {
    int id;

    // One id variable feeds both the lookup and the error message; the poster is checked first, so
    // with both missing the message names iv_season_poster.
    id = R.id.iv_season_poster;
    ImageView ivSeasonPoster = ViewBindings.findChildViewById(rootView, id);
    if (ivSeasonPoster == null) {
      // getResourceName expands the integer ID into package:type/name form for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_season_title;
    TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSeasonTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
    return new ItemSeasonMobileBinding((ConstraintLayout) rootView, ivSeasonPoster, tvSeasonTitle);
  }
}
