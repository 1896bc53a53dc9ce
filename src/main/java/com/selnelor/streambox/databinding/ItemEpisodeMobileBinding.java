/*
 * Binds the item_episode_mobile layout, giving typed fields for a Guideline, the episode poster, a
 * progress bar and three TextViews. The inflate overloads create the hierarchy and forward it to
 * bind. bind searches for each of the six children in field order and creates the binding only
 * when all are present. If any is missing, bind throws a NullPointerException naming the resource
 * of the first missing ID.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemEpisodeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivEpisodePoster;

  @NonNull
  public final ProgressBar pbEpisodeProgress;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvEpisodeReleased;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemEpisodeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull ImageView ivEpisodePoster,
      @NonNull ProgressBar pbEpisodeProgress, @NonNull TextView tvEpisodeInfo,
      @NonNull TextView tvEpisodeReleased, @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.ivEpisodePoster = ivEpisodePoster;
    this.pbEpisodeProgress = pbEpisodeProgress;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvEpisodeReleased = tvEpisodeReleased;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true; the root is added to parent
    // explicitly below, so the returned view is always this layout's root rather than parent.
    View root = inflater.inflate(R.layout.item_episode_mobile, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeMobileBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the ID of the lookup that failed. With six lookups in sequence, a
    // layout missing both tv_episode_released and tv_episode_title reports tv_episode_released,
    // since it is searched first.
    missingId: {
      // The Guideline is required like every other child, so removing it from the layout makes
      // bind throw, even though a Guideline only serves as a positioning reference for other
      // views.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.iv_episode_poster;
      ImageView ivEpisodePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodePoster == null) {
        break missingId;
      }

      id = R.id.pb_episode_progress;
      ProgressBar pbEpisodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbEpisodeProgress == null) {
        break missingId;
      }

      id = R.id.tv_episode_info;
      TextView tvEpisodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_episode_released;
      TextView tvEpisodeReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeReleased == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemEpisodeMobileBinding((ConstraintLayout) rootView, guideline1, ivEpisodePoster,
          pbEpisodeProgress, tvEpisodeInfo, tvEpisodeReleased, tvEpisodeTitle);
    }
    // The ID is converted to its resource name so that the failure identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
