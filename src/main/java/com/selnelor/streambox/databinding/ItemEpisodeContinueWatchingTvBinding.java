/*
 * Provides typed access to the four views of the item_episode_continue_watching_tv layout. Its
 * structure is the same as the mobile continue-watching binding, but it inflates a different
 * layout resource. Both inflate overloads end in bind, which looks up the poster, progress bar,
 * info text and title text in that order. bind builds the binding only if each lookup returns a
 * view, and throws a NullPointerException naming the first one that is missing.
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

public final class ItemEpisodeContinueWatchingTvBinding implements ViewBinding {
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

  private ItemEpisodeContinueWatchingTvBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemEpisodeContinueWatchingTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeContinueWatchingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only to derive layout params; attachment, when
    // requested, is a separate step so that the returned root is always this layout's root.
    View root = inflater.inflate(R.layout.item_episode_continue_watching_tv, parent, false);
    // parent is annotated nullable, but this branch calls addView on it, so callers asking to
    // attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeContinueWatchingTvBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups run in a fixed order and id is reassigned before each one, only the
    // first missing view is reported, even when several are absent.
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

      // Casts the root to ConstraintLayout for the typed getRoot; any other root type throws
      // ClassCastException.
      return new ItemEpisodeContinueWatchingTvBinding((ConstraintLayout) rootView,
          ivEpisodeTvShowPoster, pbEpisodeProgress, tvEpisodeInfo, tvEpisodeTvShowTitle);
    }
    // The exception message is built from the resource name of the ID left in id by the failing
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
