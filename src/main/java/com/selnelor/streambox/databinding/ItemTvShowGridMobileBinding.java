/*
 * Provides typed access to the four children of the item_tv_show_grid_mobile layout: a poster
 * image and three text views, with no barrier. inflate builds the tree and passes its root to
 * bind. bind checks each child in order and throws a NullPointerException naming the first missing
 * one, or else creates the object through the private constructor. Every field is therefore
 * non-null once a binding exists.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemTvShowGridMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTvShowPoster;

  @NonNull
  public final TextView tvTvShowLastEpisode;

  @NonNull
  public final TextView tvTvShowQuality;

  @NonNull
  public final TextView tvTvShowTitle;

  /**
   * Only bind reaches this constructor, so all four child references have been checked for null
   * first.
   */
  private ItemTvShowGridMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTvShowPoster, @NonNull TextView tvTvShowLastEpisode,
      @NonNull TextView tvTvShowQuality, @NonNull TextView tvTvShowTitle) {
    this.rootView = rootView;
    this.ivTvShowPoster = ivTvShowPoster;
    this.tvTvShowLastEpisode = tvTvShowLastEpisode;
    this.tvTvShowQuality = tvTvShowQuality;
    this.tvTvShowTitle = tvTvShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvShowGridMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived layout params; the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvShowGridMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the item root, not the parent. The parent,
    // when present, supplies layout params, and attachToParent set to true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.item_tv_show_grid_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvShowGridMobileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_tv_show_poster;
      ImageView ivTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowPoster == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_last_episode;
      TextView tvTvShowLastEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowLastEpisode == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_quality;
      TextView tvTvShowQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowQuality == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_title;
      TextView tvTvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast then requires the root to be a ConstraintLayout, or a
      // ClassCastException follows.
      return new ItemTvShowGridMobileBinding((ConstraintLayout) rootView, ivTvShowPoster,
          tvTvShowLastEpisode, tvTvShowQuality, tvTvShowTitle);
    }
    // id still holds the lookup that failed, so earlier checks win when several views are absent.
    // The name reads like "com.selnelor.streambox:id/tv_tv_show_quality".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
