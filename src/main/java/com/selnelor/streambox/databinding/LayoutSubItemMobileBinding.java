/*
 * Holds typed references into an inflated layout_sub_item_mobile tree: four text views (plan
 * title, months, price, average price) and two LinearLayouts, layoutPrice and layoutRecommended. A
 * caller obtains an instance from inflate, or from bind on a view it already has, then writes to
 * the fields directly. bind checks the six children in a fixed order and fails fast on the first
 * one missing, so a constructed instance never holds a null field. Each instance owns only its own
 * view tree.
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

public final class LayoutSubItemMobileBinding implements ViewBinding {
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
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPrice;

  private LayoutSubItemMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averagePrice, @NonNull LinearLayout layoutPrice,
      @NonNull LinearLayout layoutRecommended, @NonNull TextView tvMonths,
      @NonNull TextView tvPlanTitle, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.averagePrice = averagePrice;
    this.layoutPrice = layoutPrice;
    this.layoutRecommended = layoutRecommended;
    this.tvMonths = tvMonths;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubItemMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubItemMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and redone below, so the inflater's return value is always the
    // item root and never the parent. Passing the parent still gives the root layout params from
    // the parent's type.
    View root = inflater.inflate(R.layout.layout_sub_item_mobile, parent, false);
    // When the flag is true, parent must be non-null; otherwise addView throws
    // NullPointerException. The no-parent overload avoids this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubItemMobileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read after the block. Breaking out therefore leaves
    // it naming the child that failed. For example, a layout without tv_months but with the three
    // views checked before it reports tv_months. Views checked later are never looked up.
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

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast fails with ClassCastException if the
      // supplied root is not a ConstraintLayout.
      return new LayoutSubItemMobileBinding((ConstraintLayout) rootView, averagePrice, layoutPrice,
          layoutRecommended, tvMonths, tvPlanTitle, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resolved resource
    // name, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
