/*
 * Exposes the four children of the item_episode_continue_watching_mobile layout as typed fields: a
 * poster ImageView, a ProgressBar and two TextViews. The inflate overloads create the view
 * hierarchy and then delegate to bind, which performs the lookups. A caller that already holds an
 * inflated row can call bind directly. Construction succeeds only when all four children are
 * found; otherwise bind throws a NullPointerException carrying the resource name of the missing
 * one.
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

public final class ItemEpisodeContinueWatchingMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEpisodeTvShowPoster;

  @NonNull
  public final ProgressBar pbEpisodeProgress;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvEpisodeTvShowTitle;

  private ItemEpisodeContinueWatchingMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEpisodeTvShowPoster, @NonNull ProgressBar pbEpisodeProgress,
      @NonNull TextView tvEpisodeInfo, @NonNull TextView tvEpisodeTvShowTitle) {
    this.rootView = rootView;
    this.ivEpisodeTvShowPoster = ivEpisodeTvShowPoster;
    this.pbEpisodeProgress = pbEpisodeProgress;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvEpisodeTvShowTitle = tvEpisodeTvShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeContinueWatchingMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeContinueWatchingMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here, so the inflater returns the layout's own root rather
    // than parent; that root is what bind expects to receive.
    View root = inflater.inflate(R.layout.item_episode_continue_watching_mobile, parent, false);
    // Requires a non-null parent in this case, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeContinueWatchingMobileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failed lookups: every null result breaks to the
    // throw below with id still naming the view that was missing. For example, if the poster and
    // progress bar are found but tv_episode_info is not, id equals R.id.tv_episode_info when
    // control reaches the throw.
    missingId: {
      id = R.id.iv_episode_tv_show_poster;
      ImageView ivEpisodeTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeTvShowPoster == null) {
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

      id = R.id.tv_episode_tv_show_title;
      TextView tvEpisodeTvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTvShowTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemEpisodeContinueWatchingMobileBinding((ConstraintLayout) rootView,
          ivEpisodeTvShowPoster, pbEpisodeProgress, tvEpisodeInfo, tvEpisodeTvShowTitle);
    }
    // Turns the numeric ID into its full resource name, so the exception message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
