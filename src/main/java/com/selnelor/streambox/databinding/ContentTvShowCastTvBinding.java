/*
 * Binds content_tv_show_cast_tv, a ConstraintLayout holding a leanback HorizontalGridView of cast
 * entries and a label. inflate builds the tree and hands the root to bind. bind checks the grid
 * and then the label, and it builds the binding only if both are present.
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

/**
 * Views of content_tv_show_cast_tv: the TV show page's cast row, in a leanback HorizontalGridView.
 */
public final class ContentTvShowCastTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A HorizontalGridView stands where the mobile cast binding has a RecyclerView, while the label
   * keeps the same id, tv_tv_show_cast_label.
   */
  @NonNull
  public final HorizontalGridView hgvTvShowCast;

  @NonNull
  public final TextView tvTvShowCastLabel;

  /**
   * Private, so every instance comes out of bind after both lookups succeed.
   */
  private ContentTvShowCastTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvTvShowCast,
      @NonNull TextView tvTvShowCastLabel) {
    this.rootView = rootView;
    this.hgvTvShowCast = hgvTvShowCast;
    this.tvTvShowCastLabel = tvTvShowCastLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowCastTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to build params from until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowCastTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params, and if attachToParent is
    // true it must be non-null for addView below.
    View root = inflater.inflate(R.layout.content_tv_show_cast_tv, parent, false);
    // The view is added before bind, so if bind throws, it stays in the parent anyway.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowCastTvBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.hgv_tv_show_cast;
      // A view with this id of a different class makes this assignment throw ClassCastException
      // rather than the missing-view error.
      HorizontalGridView hgvTvShowCast = ViewBindings.findChildViewById(rootView, id);
      if (hgvTvShowCast == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_cast_label;
      TextView tvTvShowCastLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowCastLabel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; this cast runs only once the grid and the
      // label are both found.
      return new ContentTvShowCastTvBinding((ConstraintLayout) rootView, hgvTvShowCast,
          tvTvShowCastLabel);
    }
    // If only the label is absent, id ends at tv_tv_show_cast_label, and the message shows its
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
