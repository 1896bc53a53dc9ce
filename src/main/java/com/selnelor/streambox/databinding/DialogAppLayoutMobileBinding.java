/*
 * Binds the dialog_app_layout_mobile layout: an apply Button, a LinearLayout container and a title
 * TextView under a ConstraintLayout root. inflate builds the tree and calls bind, which looks the
 * three views up by id. bind returns a binding only when all three are present; otherwise it
 * throws, naming the first missing id.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class DialogAppLayoutMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppLayoutApply;

  @NonNull
  public final LinearLayout llAppLayout;

  @NonNull
  public final TextView tvAppLayoutTitle;

  private DialogAppLayoutMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAppLayoutApply, @NonNull LinearLayout llAppLayout,
      @NonNull TextView tvAppLayoutTitle) {
    this.rootView = rootView;
    this.btnAppLayoutApply = btnAppLayoutApply;
    this.llAppLayout = llAppLayout;
    this.tvAppLayoutTitle = tvAppLayoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction. The three public views all sit inside it.
    return rootView;
  }

  @NonNull
  public static DialogAppLayoutMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, and the view is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppLayoutMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than parent; adding is
    // done by hand below. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_app_layout_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppLayoutMobileBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order btn_app_layout_apply, ll_app_layout, tv_app_layout_title. The first
    // null ends the search, and id then holds the one reported.
    missingId: {
      id = R.id.btn_app_layout_apply;
      Button btnAppLayoutApply = ViewBindings.findChildViewById(rootView, id);
      if (btnAppLayoutApply == null) {
        break missingId;
      }

      id = R.id.ll_app_layout;
      LinearLayout llAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAppLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_layout_title;
      TextView tvAppLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLayoutTitle == null) {
        break missingId;
      }

      // Requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogAppLayoutMobileBinding((ConstraintLayout) rootView, btnAppLayoutApply,
          llAppLayout, tvAppLayoutTitle);
    }
    // The resource name has the form "com.selnelor.streambox:id/ll_app_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
