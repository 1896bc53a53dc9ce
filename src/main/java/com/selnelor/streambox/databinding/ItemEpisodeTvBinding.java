/*
 * Gives typed access to the children of the item_episode_tv layout: a poster, a progress bar and
 * three TextViews, with no Guideline field, unlike the mobile episode binding. Both inflate
 * overloads create the view tree and return the result of bind. bind looks up the five children in
 * field order and constructs the binding once all are present. A missing child stops binding with
 * a NullPointerException that names its resource ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemEpisodeTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemEpisodeTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEpisodePoster, @NonNull ProgressBar pbEpisodeProgress,
      @NonNull TextView tvEpisodeInfo, @NonNull TextView tvEpisodeReleased,
      @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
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
  public static ItemEpisodeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the hierarchy is inflated unattached so the value
    // returned here is always the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_episode_tv, parent, false);
    // This branch calls addView on parent, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeTvBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so a break exits with the ID of the
    // earliest child that was not found, and the code after this block reports exactly that one.
    missingId: {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookups have passed.
      return new ItemEpisodeTvBinding((ConstraintLayout) rootView, ivEpisodePoster, pbEpisodeProgress,
          tvEpisodeInfo, tvEpisodeReleased, tvEpisodeTitle);
    }
    // Maps the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
