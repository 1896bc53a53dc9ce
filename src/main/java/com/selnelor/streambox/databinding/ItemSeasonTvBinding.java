/*
 * Binds the item_season_tv layout, holding its ConstraintLayout root plus an ImageView and a
 * TextView in final fields. Each inflate overload inflates the layout and delegates to bind, the
 * only caller of the private constructor, which finds both children by ID and throws with the
 * missing ID's name when a lookup returns null.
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
 * View Binding para item_season_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSeasonTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivSeasonPoster;
  @NonNull
  public final TextView tvSeasonTitle;
  private ItemSeasonTvBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSeasonTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is inflated without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSeasonTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false stops the inflater from attaching, which
    // the branch below does on request.
    View root = inflater.inflate(R.layout.item_season_tv, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSeasonTvBinding bind(@NonNull View rootView) {
    int id;

    // Reassigning id before each lookup keeps the error message tied to the ID just searched;
    // iv_season_poster is checked first.
    id = R.id.iv_season_poster;
    ImageView ivSeasonPoster = ViewBindings.findChildViewById(rootView, id);
    if (ivSeasonPoster == null) {
      // The package:type/name string from getResourceName makes the missing view identifiable in
      // the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_season_title;
    TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSeasonTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new ItemSeasonTvBinding((ConstraintLayout) rootView, ivSeasonPoster, tvSeasonTitle);
  }
}
