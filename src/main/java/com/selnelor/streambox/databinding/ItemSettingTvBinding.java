/*
 * Binds the item_setting_tv layout to an object whose final fields hold its eight child views.
 * inflate creates the tree from that layout and delegates to bind, which resolves each child by ID
 * in a fixed order. If a child is absent, bind throws before any object is built; if all are
 * present, the private constructor stores them. Only bind creates instances, so every field is
 * non-null whenever a binding exists.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemSettingTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView ivSettingEnter;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final ImageView ivSettingIsSelected;

  @NonNull
  public final TextView tvSettingMainText;

  @NonNull
  public final TextView tvSettingSubText;

  @NonNull
  public final View vSettingColor;

  private ItemSettingTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull ImageView ivSettingEnter, @NonNull ImageView ivSettingIcon,
      @NonNull ImageView ivSettingIsSelected, @NonNull TextView tvSettingMainText,
      @NonNull TextView tvSettingSubText, @NonNull View vSettingColor) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.ivSettingEnter = ivSettingEnter;
    this.ivSettingIcon = ivSettingIcon;
    this.ivSettingIsSelected = ivSettingIsSelected;
    this.tvSettingMainText = tvSettingMainText;
    this.tvSettingSubText = tvSettingSubText;
    this.vSettingColor = vSettingColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result stands alone until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent, when given, only supplies layout params, and the
    // returned view stays the layout root instead of becoming the parent. A true attachToParent
    // with a null parent fails with a NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_setting_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.iv_setting_enter;
      ImageView ivSettingEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingEnter == null) {
        break missingId;
      }

      id = R.id.iv_setting_icon;
      ImageView ivSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting_is_selected;
      ImageView ivSettingIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingIsSelected == null) {
        break missingId;
      }

      id = R.id.tv_setting_main_text;
      TextView tvSettingMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMainText == null) {
        break missingId;
      }

      id = R.id.tv_setting_sub_text;
      TextView tvSettingSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSubText == null) {
        break missingId;
      }

      id = R.id.v_setting_color;
      View vSettingColor = ViewBindings.findChildViewById(rootView, id);
      if (vSettingColor == null) {
        break missingId;
      }

      // All eight children were found by this point; the cast requires the root itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemSettingTvBinding((ConstraintLayout) rootView, barrier1, barrier2,
          ivSettingEnter, ivSettingIcon, ivSettingIsSelected, tvSettingMainText, tvSettingSubText,
          vSettingColor);
    }
    // Only reached through a break, so id holds the first child that was not found. The lookup
    // order decides which ID is named when several are missing. The name has the full form, e.g.
    // "com.selnelor.streambox:id/barrier2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
