/*
 * Binds the fragment_utube_player layout, which places a YouTube player view and its matching seek
 * bar under a ConstraintLayout root. bind takes the root by cast, finds the two player views by
 * ID, and returns all three together. A fragment can then reach the player and seek bar without
 * further lookups, or gets a NullPointerException naming whichever ID is absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentUtubePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the single cast of the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final YouTubePlayerSeekBar utubePlayerSeekbar;

  @NonNull
  public final YouTubePlayerView utubePlayerView;

  private FragmentUtubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull YouTubePlayerSeekBar utubePlayerSeekbar,
      @NonNull YouTubePlayerView utubePlayerView) {
    this.rootView = rootView;
    this.root = root;
    this.utubePlayerSeekbar = utubePlayerSeekbar;
    this.utubePlayerView = utubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUtubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUtubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_utube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUtubePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // below the given view. The cast runs first, so a root that is not a ConstraintLayout throws
      // ClassCastException before either child is checked.
      ConstraintLayout root_ = (ConstraintLayout) rootView;

      id = R.id.utube_player_seekbar;
      YouTubePlayerSeekBar utubePlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (utubePlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.utube_player_view;
      // If the seek bar was missing this lookup is skipped and the error names
      // utube_player_seekbar instead.
      YouTubePlayerView utubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (utubePlayerView == null) {
        break missingId;
      }

      return new FragmentUtubePlayerBinding((ConstraintLayout) rootView, root_, utubePlayerSeekbar,
          utubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
