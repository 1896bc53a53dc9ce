/*
 * Gives typed access to the item_tv_show_tv layout: one barrier, a poster image and three text
 * views. Each inflate overload builds the tree and sends its root to bind. bind checks the five
 * children in a fixed order and throws a NullPointerException naming the first absent ID, or else
 * stores them through the private constructor. Only bind creates instances, so all fields are
 * non-null in any binding.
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

public final class ItemTvShowTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView ivTvShowPoster;

  @NonNull
  public final TextView tvTvShowQuality;

  @NonNull
  public final TextView tvTvShowSubtitle;

  @NonNull
  public final TextView tvTvShowTitle;

  /**
   * Private, so every instance has passed the lookups in bind first.
   */
  private ItemTvShowTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull ImageView ivTvShowPoster, @NonNull TextView tvTvShowQuality,
      @NonNull TextView tvTvShowSubtitle, @NonNull TextView tvTvShowTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.ivTvShowPoster = ivTvShowPoster;
    this.tvTvShowQuality = tvTvShowQuality;
    this.tvTvShowSubtitle = tvTvShowSubtitle;
    this.tvTvShowTitle = tvTvShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvShowTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and has no parent-derived layout params; the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvShowTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the item view rather than the parent. A parent
    // given here only supplies layout params, and attachToParent set to true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_tv_show_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvShowTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.iv_tv_show_poster;
      ImageView ivTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowPoster == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_quality;
      TextView tvTvShowQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowQuality == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_subtitle;
      TextView tvTvShowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_title;
      TextView tvTvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowTitle == null) {
        break missingId;
      }

      // All five children were found; the cast then throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemTvShowTvBinding((ConstraintLayout) rootView, barrier1, ivTvShowPoster,
          tvTvShowQuality, tvTvShowSubtitle, tvTvShowTitle);
    }
    // id still holds the lookup that failed, so earlier checks win when several views are absent.
    // The name reads like "com.selnelor.streambox:id/tv_tv_show_subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
