/*
 * Binds the views of the mobile TV show information row. bind looks up twenty-two child ids in a
 * fixed order: two constraint barriers, a nested ConstraintLayout, three ImageViews, two
 * ProgressBars and fourteen TextViews. It stops at the first id not found and reports it in a
 * NullPointerException. Only when all are present does it call the private constructor, so the
 * root and every child come from one inflated tree.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_tv_show_mobile: the information row of the mobile TV show page. Every field is
 * non-null: bind checks each view first.
 */
public final class ContentTvShowMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a View subclass, so it is found and checked like any other child even though it
   * draws nothing.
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

  /**
   * A ConstraintLayout nested inside the root; the lookups below search the whole subtree, so any
   * required view placed inside it would still be found.
   */
  @NonNull
  public final ConstraintLayout clWatchEpisodesButtons;

  @NonNull
  public final ImageView ivTvShowPoster;

  @NonNull
  public final ImageView ivTvShowRatingIcon;

  /**
   * Two ProgressBars are told apart only by id, pb_tv_show_progress_episode and
   * pb_tv_show_watch_episode_loading, so swapping them in the constructor call would compile
   * unnoticed.
   */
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
   * Arguments bind by position, and fourteen of them are TextViews, so the call in bind must list
   * them in exactly this order or fields silently point at the wrong views.
   */
  private ContentTvShowMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1,
      @NonNull Barrier barrier2,
      @NonNull ImageView btnTvShowFavorite,
      @NonNull TextView btnTvShowTrailer,
      @NonNull TextView btnTvShowWatchEpisode,
      @NonNull ConstraintLayout clWatchEpisodesButtons,
      @NonNull ImageView ivTvShowPoster,
      @NonNull ImageView ivTvShowRatingIcon,
      @NonNull ProgressBar pbTvShowProgressEpisode,
      @NonNull ProgressBar pbTvShowWatchEpisodeLoading,
      @NonNull TextView tvTvShowCast,
      @NonNull TextView tvTvShowCountry,
      @NonNull TextView tvTvShowDirector,
      @NonNull TextView tvTvShowEpisodesReleasedStatus,
      @NonNull TextView tvTvShowGenres,
      @NonNull TextView tvTvShowOverview,
      @NonNull TextView tvTvShowQuality,
      @NonNull TextView tvTvShowRating,
      @NonNull TextView tvTvShowReleased,
      @NonNull TextView tvTvShowRuntime,
      @NonNull TextView tvTvShowSubtitle,
      @NonNull TextView tvTvShowTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.btnTvShowFavorite = btnTvShowFavorite;
    this.btnTvShowTrailer = btnTvShowTrailer;
    this.btnTvShowWatchEpisode = btnTvShowWatchEpisode;
    this.clWatchEpisodesButtons = clWatchEpisodesButtons;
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
    // Returns the ConstraintLayout that bind cast and stored, the tree that the fields all belong
    // to.
    return rootView;
  }

  @NonNull
  public static ContentTvShowMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height attributes are not turned into
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params; the attach below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_tv_show_mobile, parent, false);
    // The add comes before bind, so a missing view makes bind throw after the tree is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowMobileBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.barrier1;
      // Barriers are checked first, so a layout lacking barrier1 fails here before any visible
      // view is looked at.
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

      id = R.id.cl_watch_episodes_buttons;
      // If a view with this id is not a ConstraintLayout, this assignment throws
      // ClassCastException, which is distinct from the missing-view error.
      ConstraintLayout clWatchEpisodesButtons = ViewBindings.findChildViewById(rootView, id);
      if (clWatchEpisodesButtons == null) {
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
      // Each step sets id first, so if this loading bar is absent the break leaves id here and the
      // message ends in id/pb_tv_show_watch_episode_loading.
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
      // Order decides the report: if this view and tv_tv_show_title are both missing, the break
      // happens here, since title is checked last.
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

      // Runs only once all twenty-two lookups succeed; the root must itself be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new ContentTvShowMobileBinding((ConstraintLayout) rootView, barrier1, barrier2,
          btnTvShowFavorite, btnTvShowTrailer, btnTvShowWatchEpisode, clWatchEpisodesButtons,
          ivTvShowPoster, ivTvShowRatingIcon, pbTvShowProgressEpisode, pbTvShowWatchEpisodeLoading,
          tvTvShowCast, tvTvShowCountry, tvTvShowDirector, tvTvShowEpisodesReleasedStatus,
          tvTvShowGenres, tvTvShowOverview, tvTvShowQuality, tvTvShowRating, tvTvShowReleased,
          tvTvShowRuntime, tvTvShowSubtitle, tvTvShowTitle);
    }
    // getResourceName turns the id left by the break into package:type/entry text, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
