/*
 * Wraps an inflated content_movie_tv view tree and hands out its views as typed fields. The
 * inflate overloads inflate the layout without attaching it, add the root to the parent only when
 * asked, and pass the root to bind. bind looks up each required view under the root in field order
 * and builds the binding only when all seventeen are found; the first missing one ends the search
 * with a NullPointerException naming that view's resource. The constructor is private, so every
 * instance comes from bind, directly or through inflate.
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

/**
 * Views of R.layout.content_movie_tv, the information row of a movie's page. bind checks every view first,
 * so every public field is non-null for the life of the binding.
 */
public final class ContentMovieTvBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns this same object for the
   * whole life of the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMovieFavorite;

  @NonNull
  public final TextView btnMovieTrailer;

  @NonNull
  public final TextView btnMovieWatchNow;

  @NonNull
  public final ImageView ivMoviePoster;

  @NonNull
  public final ImageView ivMovieRatingIcon;

  @NonNull
  public final ProgressBar pbMovieProgress;

  @NonNull
  public final TextView tvMovieCast;

  @NonNull
  public final TextView tvMovieCountry;

  @NonNull
  public final TextView tvMovieDirector;

  @NonNull
  public final TextView tvMovieGenres;

  @NonNull
  public final TextView tvMovieOverview;

  @NonNull
  public final TextView tvMovieQuality;

  @NonNull
  public final TextView tvMovieRating;

  @NonNull
  public final TextView tvMovieReleased;

  @NonNull
  public final TextView tvMovieRuntime;

  @NonNull
  public final TextView tvMovieSubtitle;

  @NonNull
  public final TextView tvMovieTitle;

  /**
   * Only stores the views that bind has already found and checked, so it does no lookups or checks
   * of its own.
   */
  private ContentMovieTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMovieFavorite,
      @NonNull TextView btnMovieTrailer,
      @NonNull TextView btnMovieWatchNow,
      @NonNull ImageView ivMoviePoster,
      @NonNull ImageView ivMovieRatingIcon,
      @NonNull ProgressBar pbMovieProgress,
      @NonNull TextView tvMovieCast,
      @NonNull TextView tvMovieCountry,
      @NonNull TextView tvMovieDirector,
      @NonNull TextView tvMovieGenres,
      @NonNull TextView tvMovieOverview,
      @NonNull TextView tvMovieQuality,
      @NonNull TextView tvMovieRating,
      @NonNull TextView tvMovieReleased,
      @NonNull TextView tvMovieRuntime,
      @NonNull TextView tvMovieSubtitle,
      @NonNull TextView tvMovieTitle) {
    this.rootView = rootView;
    this.btnMovieFavorite = btnMovieFavorite;
    this.btnMovieTrailer = btnMovieTrailer;
    this.btnMovieWatchNow = btnMovieWatchNow;
    this.ivMoviePoster = ivMoviePoster;
    this.ivMovieRatingIcon = ivMovieRatingIcon;
    this.pbMovieProgress = pbMovieProgress;
    this.tvMovieCast = tvMovieCast;
    this.tvMovieCountry = tvMovieCountry;
    this.tvMovieDirector = tvMovieDirector;
    this.tvMovieGenres = tvMovieGenres;
    this.tvMovieOverview = tvMovieOverview;
    this.tvMovieQuality = tvMovieQuality;
    this.tvMovieRating = tvMovieRating;
    this.tvMovieReleased = tvMovieReleased;
    this.tvMovieRuntime = tvMovieRuntime;
    this.tvMovieSubtitle = tvMovieSubtitle;
    this.tvMovieTitle = tvMovieTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMovieTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout parameters for, so
    // the layout_ attributes on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMovieTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with the parent still lets the inflater build the
    // root's layout parameters; the root is then added by hand. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.content_movie_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checks the new tree and returns its binding, or throws if a required view is absent.
    return bind(root);
  }

  @NonNull
  public static ContentMovieTvBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; only a run in which
    // every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.btn_movie_favorite;
      // Searches the views under rootView for the id; a null result means the layout lacks that
      // view.
      ImageView btnMovieFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnMovieFavorite == null) {
        break missingId;
      }

      id = R.id.btn_movie_trailer;
      TextView btnMovieTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnMovieTrailer == null) {
        break missingId;
      }

      id = R.id.btn_movie_watch_now;
      TextView btnMovieWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnMovieWatchNow == null) {
        break missingId;
      }

      id = R.id.iv_movie_poster;
      ImageView ivMoviePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePoster == null) {
        break missingId;
      }

      id = R.id.iv_movie_rating_icon;
      ImageView ivMovieRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieRatingIcon == null) {
        break missingId;
      }

      id = R.id.pb_movie_progress;
      ProgressBar pbMovieProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbMovieProgress == null) {
        break missingId;
      }

      id = R.id.tv_movie_cast;
      TextView tvMovieCast = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCast == null) {
        break missingId;
      }

      id = R.id.tv_movie_country;
      TextView tvMovieCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCountry == null) {
        break missingId;
      }

      id = R.id.tv_movie_director;
      TextView tvMovieDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDirector == null) {
        break missingId;
      }

      id = R.id.tv_movie_genres;
      TextView tvMovieGenres = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieGenres == null) {
        break missingId;
      }

      id = R.id.tv_movie_overview;
      TextView tvMovieOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieOverview == null) {
        break missingId;
      }

      id = R.id.tv_movie_quality;
      TextView tvMovieQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieQuality == null) {
        break missingId;
      }

      id = R.id.tv_movie_rating;
      TextView tvMovieRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRating == null) {
        break missingId;
      }

      id = R.id.tv_movie_released;
      TextView tvMovieReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieReleased == null) {
        break missingId;
      }

      id = R.id.tv_movie_runtime;
      TextView tvMovieRuntime = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRuntime == null) {
        break missingId;
      }

      id = R.id.tv_movie_subtitle;
      TextView tvMovieSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_movie_title;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ContentMovieTvBinding((ConstraintLayout) rootView, btnMovieFavorite, btnMovieTrailer, btnMovieWatchNow, ivMoviePoster, ivMovieRatingIcon, pbMovieProgress, tvMovieCast, tvMovieCountry, tvMovieDirector, tvMovieGenres, tvMovieOverview, tvMovieQuality, tvMovieRating, tvMovieReleased, tvMovieRuntime, tvMovieSubtitle, tvMovieTitle);
    }
    // Reached only by a break. For example, if tv_movie_cast were absent, the lookups would stop
    // there with id set to R.id.tv_movie_cast, and the message would end with
    // com.selnelor.streambox:id/tv_movie_cast, the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
