/*
 * Binds the layout_sub_item_tv tree to the same kinds of fields as the mobile sub-item binding.
 * The title text is looked up under tv_title rather than tv_plan_title, and the lookup order puts
 * tv_price before the title. inflate creates the tree and hands it to bind. bind verifies each of
 * the six children and is the only path to the private constructor, so any instance holds six
 * non-null child references plus its ConstraintLayout root.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class LayoutSubItemTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averagePrice;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutRecommended;

  @NonNull
  public final TextView tvMonths;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private LayoutSubItemTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averagePrice, @NonNull LinearLayout layoutPrice,
      @NonNull LinearLayout layoutRecommended, @NonNull TextView tvMonths,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.averagePrice = averagePrice;
    this.layoutPrice = layoutPrice;
    this.layoutRecommended = layoutRecommended;
    this.tvMonths = tvMonths;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields parent-appropriate layout params on
    // the root. Adding it explicitly below lets bind always receive the item root.
    View root = inflater.inflate(R.layout.layout_sub_item_tv, parent, false);
    // A null parent combined with a true flag throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubItemTvBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for all six failures, and id records which lookup was
    // running. Because the order is average_price, layout_price, layout_recommended, tv_months,
    // tv_price, tv_title, a tree missing both tv_price and tv_title reports tv_price.
    missingId: {
      id = R.id.average_price;
      TextView averagePrice = ViewBindings.findChildViewById(rootView, id);
      if (averagePrice == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_recommended;
      LinearLayout layoutRecommended = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommended == null) {
        break missingId;
      }

      id = R.id.tv_months;
      TextView tvMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvMonths == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have already succeeded.
      return new LayoutSubItemTvBinding((ConstraintLayout) rootView, averagePrice, layoutPrice,
          layoutRecommended, tvMonths, tvPrice, tvTitle);
    }
    // The id is turned into its "package:id/name" form so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
