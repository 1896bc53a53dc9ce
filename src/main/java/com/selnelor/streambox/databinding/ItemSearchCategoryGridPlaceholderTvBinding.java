/*
 * Wraps the item_search_category_grid_placeholder_tv layout, exposing its ConstraintLayout root
 * and one child View found by ID. The inflate overloads create the view tree and pass it to bind,
 * the only place instances are built, which fails fast if that child is absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * View Binding para item_search_category_grid_placeholder_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSearchCategoryGridPlaceholderTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final View vPlaceholder;
  private ItemSearchCategoryGridPlaceholderTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.vPlaceholder = vPlaceholder;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemSearchCategoryGridPlaceholderTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSearchCategoryGridPlaceholderTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while false keeps it detached; attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.item_search_category_grid_placeholder_tv, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSearchCategoryGridPlaceholderTvBinding bind(@NonNull View rootView) {
    int id;

    // vPlaceholder is typed as plain View, so any view class carrying this ID satisfies the
    // lookup; only its absence is rejected.
    id = R.id.v_placeholder;
    View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
    if (vPlaceholder == null) {
      // getResourceName converts the numeric ID into package:type/name form so the exception names
      // the missing view readably.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException is
    // thrown.
    return new ItemSearchCategoryGridPlaceholderTvBinding((ConstraintLayout) rootView,
        vPlaceholder);
  }
}
