/*
 * Binds dialog_app_layout_tv, which uses the same three ids and view types as the mobile dialog
 * layout. Both bindings therefore expose identically named fields: btnAppLayoutApply, llAppLayout
 * and tvAppLayoutTitle. inflate creates the tree and defers to bind, which returns a binding only
 * when every id is found.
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

public final class DialogAppLayoutTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppLayoutApply;

  @NonNull
  public final LinearLayout llAppLayout;

  @NonNull
  public final TextView tvAppLayoutTitle;

  private DialogAppLayoutTvBinding(@NonNull ConstraintLayout rootView,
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
    // Gives back the ConstraintLayout stored at construction. This view is what gets shown, and
    // the fields are its descendants.
    return rootView;
  }

  @NonNull
  public static DialogAppLayoutTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root's layout_* attributes are ignored and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppLayoutTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the layout's own root, which
    // bind needs. Attaching happens separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_layout_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppLayoutTvBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the failing id. Checked in the
    // order btn_app_layout_apply, ll_app_layout, tv_app_layout_title.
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

      return new DialogAppLayoutTvBinding((ConstraintLayout) rootView, btnAppLayoutApply, llAppLayout,
          tvAppLayoutTitle);
    }
    // Reached only through a break, so id belongs to the failed lookup. getResourceName expands it
    // to package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
