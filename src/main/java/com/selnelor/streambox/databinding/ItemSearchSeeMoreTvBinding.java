/*
 * Binds the item_search_see_more_tv layout, whose root is itself a TextView with no child views
 * looked up, so the holder is just a typed handle on that root. Both inflate overloads hand the
 * inflated view to bind, which checks for null and casts.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selnelor.streambox.R;

/**
 * View Binding para item_search_see_more_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSearchSeeMoreTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;
  private ItemSearchSeeMoreTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemSearchSeeMoreTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the TextView gets no container layout params.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSearchSeeMoreTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the TextView detached; attaching happens
    // only below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_see_more_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSearchSeeMoreTvBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null check is the only validation; a root of another view
    // type fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchSeeMoreTvBinding((TextView) rootView);
  }
}
