/*
 * Binds content_tv_show_cast_mobile, a ConstraintLayout holding a RecyclerView of cast entries and
 * a label. inflate builds the tree and hands the root to bind. bind requires the list and then the
 * label, and builds the binding only when both exist.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_tv_show_cast_mobile: the TV show page's cast row, in a horizontal RecyclerView.
 */
public final class ContentTvShowCastMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain RecyclerView: no adapter or layout manager is set here, so the caller provides both.
   */
  @NonNull
  public final RecyclerView rvTvShowCast;

  @NonNull
  public final TextView tvTvShowCastLabel;

  /**
   * Private, so each instance comes from bind once both children are found.
   */
  private ContentTvShowCastMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTvShowCast,
      @NonNull TextView tvTvShowCastLabel) {
    this.rootView = rootView;
    this.rvTvShowCast = rvTvShowCast;
    this.tvTvShowCastLabel = tvTvShowCastLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowCastMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout attributes unapplied until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowCastMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; with attachToParent true it must be
    // non-null, or addView below throws.
    View root = inflater.inflate(R.layout.content_tv_show_cast_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowCastMobileBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rv_tv_show_cast;
      // Only rootView's descendants are searched; if the list is absent, id stays at
      // rv_tv_show_cast for the message.
      RecyclerView rvTvShowCast = ViewBindings.findChildViewById(rootView, id);
      if (rvTvShowCast == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_cast_label;
      TextView tvTvShowCastLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowCastLabel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must also be a ConstraintLayout, or the
      // cast throws.
      return new ContentTvShowCastMobileBinding((ConstraintLayout) rootView, rvTvShowCast,
          tvTvShowCastLabel);
    }
    // With both children absent the list is checked first, so the message names rv_tv_show_cast in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
