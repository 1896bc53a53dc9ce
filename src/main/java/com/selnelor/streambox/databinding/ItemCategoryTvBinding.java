/*
 * Wraps the item_category_tv layout so callers reach its title TextView and its HorizontalGridView
 * as typed fields instead of repeated lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves each required child by ID and builds the binding, and it can also be
 * called on its own for a view inflated elsewhere. A missing child fails at once with a
 * NullPointerException naming the resource.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemCategoryTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView hgvCategory;

  @NonNull
  public final TextView tvCategoryTitle;

  private ItemCategoryTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvCategory, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.hgvCategory = hgvCategory;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit that parent, but the view is
    // always inflated detached; attaching happens explicitly below, so both cases share the same
    // bind path.
    View root = inflater.inflate(R.layout.item_category_tv, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTvBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id holds the first
    // ID that was not found; lookups run in field order, so if both are missing the error names
    // hgv_category.
    missingId: {
      id = R.id.hgv_category;
      HorizontalGridView hgvCategory = ViewBindings.findChildViewById(rootView, id);
      if (hgvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemCategoryTvBinding((ConstraintLayout) rootView, hgvCategory, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
