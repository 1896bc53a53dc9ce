/*
 * Binds the item_search_grid_placeholder_tv layout, holding its ConstraintLayout root and a single
 * child View located by ID. Both inflate overloads end in bind, which is the only path to the
 * private constructor and throws if the child cannot be found.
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
 * View Binding para item_search_grid_placeholder_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSearchGridPlaceholderTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final View vPlaceholder;
  private ItemSearchGridPlaceholderTvBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSearchGridPlaceholderTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root has no
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSearchGridPlaceholderTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent yields proper layout params for the root; attachment is not
    // done by the inflater but by the optional addView below.
    View root = inflater.inflate(R.layout.item_search_grid_placeholder_tv, parent, false);
    // parent must be non-null when attachToParent is true, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSearchGridPlaceholderTvBinding bind(@NonNull View rootView) {
    int id;

    // The child is looked up as a plain View, so its concrete class does not matter; a null result
    // aborts binding.
    id = R.id.v_placeholder;
    View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
    if (vPlaceholder == null) {
      // The resource name in package:type/name form makes the exception identify which ID was
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout, which fails with ClassCastException for any other root
    // type.
    return new ItemSearchGridPlaceholderTvBinding((ConstraintLayout) rootView, vPlaceholder);
  }
}
