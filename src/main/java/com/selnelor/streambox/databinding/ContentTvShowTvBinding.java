/*
 * Holds typed references to the views of the content_tv_show_tv layout, so callers can reach them
 * without calling findViewById themselves. Either inflate overload builds the view tree and hands
 * it to bind. bind resolves twenty-two child views by id and passes them, with the
 * ConstraintLayout root, to the private constructor. Once bind returns, every public field is
 * non-null and points into the tree returned by getRoot. If the layout lacks any listed id, bind
 * throws instead of returning a partial binding.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * All fields are final and set once, so a binding always reflects the tree it was built from; a
 * freshly inflated tree needs a new binding.
 */
public final class ContentTvShowTvBinding implements ViewBinding {
  /**
   * This is the layout's outermost view. It is private and exposed only through getRoot, which
   * narrows ViewBinding's View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that position other views and draw nothing themselves.
   * They are still looked up and required like every other field here.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView btnTvShowFavorite;

  @NonNull
  public final TextView btnTvShowTrailer;

  @NonNull
  public final TextView btnTvShowWatchEpisode;

  @NonNull
  public final LinearLayout groupBtn;

  @NonNull
  public final ImageView ivTvShowPoster;

  @NonNull
  public final ImageView ivTvShowRatingIcon;

  @NonNull
  public final ProgressBar pbTvShowProgressEpisode;

  @NonNull
  public final ProgressBar pbTvShowWatchEpisodeLoading;

  @NonNull
  public final TextView tvTvShowCast;

  @NonNull
  public final TextView tvTvShowCountry;

  @NonNull
  public final TextView tvTvShowDirector;

  @NonNull
  public final TextView tvTvShowEpisodesReleasedStatus;

  @NonNull
  public final TextView tvTvShowGenres;

  @NonNull
  public final TextView tvTvShowOverview;

  @NonNull
  public final TextView tvTvShowQuality;

  @NonNull
  public final TextView tvTvShowRating;

  @NonNull
  public final TextView tvTvShowReleased;

  @NonNull
  public final TextView tvTvShowRuntime;

  @NonNull
  public final TextView tvTvShowSubtitle;

  @NonNull
  public final TextView tvTvShowTitle;

  /**
   * The constructor is private, so bind is the only way to build a binding, and every argument
   * comes from the same root. The parameter order must match the call in bind: swapping two views
   * of the same type, such as two TextViews, would still compile but bind the wrong views.
   */
  private ContentTvShowTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull ImageView btnTvShowFavorite,
      @NonNull TextView btnTvShowTrailer, @NonNull TextView btnTvShowWatchEpisode,
      @NonNull LinearLayout groupBtn, @NonNull ImageView ivTvShowPoster,
      @NonNull ImageView ivTvShowRatingIcon, @NonNull ProgressBar pbTvShowProgressEpisode,
      @NonNull ProgressBar pbTvShowWatchEpisodeLoading, @NonNull TextView tvTvShowCast,
      @NonNull TextView tvTvShowCountry, @NonNull TextView tvTvShowDirector,
      @NonNull TextView tvTvShowEpisodesReleasedStatus, @NonNull TextView tvTvShowGenres,
      @NonNull TextView tvTvShowOverview, @NonNull TextView tvTvShowQuality,
      @NonNull TextView tvTvShowRating, @NonNull TextView tvTvShowReleased,
      @NonNull TextView tvTvShowRuntime, @NonNull TextView tvTvShowSubtitle,
      @NonNull TextView tvTvShowTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.btnTvShowFavorite = btnTvShowFavorite;
    this.btnTvShowTrailer = btnTvShowTrailer;
    this.btnTvShowWatchEpisode = btnTvShowWatchEpisode;
    this.groupBtn = groupBtn;
    this.ivTvShowPoster = ivTvShowPoster;
    this.ivTvShowRatingIcon = ivTvShowRatingIcon;
    this.pbTvShowProgressEpisode = pbTvShowProgressEpisode;
    this.pbTvShowWatchEpisodeLoading = pbTvShowWatchEpisodeLoading;
    this.tvTvShowCast = tvTvShowCast;
    this.tvTvShowCountry = tvTvShowCountry;
    this.tvTvShowDirector = tvTvShowDirector;
    this.tvTvShowEpisodesReleasedStatus = tvTvShowEpisodesReleasedStatus;
    this.tvTvShowGenres = tvTvShowGenres;
    this.tvTvShowOverview = tvTvShowOverview;
    this.tvTvShowQuality = tvTvShowQuality;
    this.tvTvShowRating = tvTvShowRating;
    this.tvTvShowReleased = tvTvShowReleased;
    this.tvTvShowRuntime = tvTvShowRuntime;
    this.tvTvShowSubtitle = tvTvShowSubtitle;
    this.tvTvShowTitle = tvTvShowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call. All public fields are descendants of this view, so
    // this is the view to place into a window or container.
    return rootView;
  }

  @NonNull
  public static ContentTvShowTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so layout_* attributes
    // on the root element are not applied. The view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because with true the inflater would return parent instead of
    // the layout root, and bind needs the root. The parent is still passed so that the root's
    // layout_* attributes become params of the parent's type.
    View root = inflater.inflate(R.layout.content_tv_show_tv, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowTvBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step stores its id before looking it up and breaks out of this block on null. The block
    // ends in a return, so the code after it runs only after a break. Lookups run in id-name
    // order: if both tv_tv_show_cast and tv_tv_show_title are absent, the error names
    // tv_tv_show_cast.
    missingId: {
      id = R.id.barrier1;
      // The result is cast to the declared type through generic inference. A view of another class
      // under this id therefore fails with ClassCastException, not the missing-id error.
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btn_tv_show_favorite;
      ImageView btnTvShowFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnTvShowFavorite == null) {
        break missingId;
      }

      id = R.id.btn_tv_show_trailer;
      TextView btnTvShowTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnTvShowTrailer == null) {
        break missingId;
      }

      id = R.id.btn_tv_show_watch_episode;
      TextView btnTvShowWatchEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnTvShowWatchEpisode == null) {
        break missingId;
      }

      id = R.id.group_btn;
      LinearLayout groupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.iv_tv_show_poster;
      ImageView ivTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowPoster == null) {
        break missingId;
      }

      id = R.id.iv_tv_show_rating_icon;
      ImageView ivTvShowRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowRatingIcon == null) {
        break missingId;
      }

      id = R.id.pb_tv_show_progress_episode;
      ProgressBar pbTvShowProgressEpisode = ViewBindings.findChildViewById(rootView, id);
      if (pbTvShowProgressEpisode == null) {
        break missingId;
      }

      id = R.id.pb_tv_show_watch_episode_loading;
      ProgressBar pbTvShowWatchEpisodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbTvShowWatchEpisodeLoading == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_cast;
      TextView tvTvShowCast = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowCast == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_country;
      TextView tvTvShowCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowCountry == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_director;
      TextView tvTvShowDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowDirector == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_episodes_released_status;
      TextView tvTvShowEpisodesReleasedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowEpisodesReleasedStatus == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_genres;
      TextView tvTvShowGenres = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowGenres == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_overview;
      TextView tvTvShowOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowOverview == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_quality;
      TextView tvTvShowQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowQuality == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_rating;
      TextView tvTvShowRating = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowRating == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_released;
      TextView tvTvShowReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowReleased == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_runtime;
      TextView tvTvShowRuntime = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowRuntime == null) {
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

      // The cast requires the root itself to be a ConstraintLayout. Calling bind on any other view
      // type throws ClassCastException here, after all lookups have succeeded.
      return new ContentTvShowTvBinding((ConstraintLayout) rootView, barrier1, barrier2,
          btnTvShowFavorite, btnTvShowTrailer, btnTvShowWatchEpisode, groupBtn, ivTvShowPoster,
          ivTvShowRatingIcon, pbTvShowProgressEpisode, pbTvShowWatchEpisodeLoading, tvTvShowCast,
          tvTvShowCountry, tvTvShowDirector, tvTvShowEpisodesReleasedStatus, tvTvShowGenres,
          tvTvShowOverview, tvTvShowQuality, tvTvShowRating, tvTvShowReleased, tvTvShowRuntime,
          tvTvShowSubtitle, tvTvShowTitle);
    }
    // Turns the numeric id into its full name, such as "com.selnelor.streambox:id/barrier1".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, because the lookups after it never run. The error type
    // is NullPointerException, so a handler catching that type also catches layout mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
