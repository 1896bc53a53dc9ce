/*
 * Binds the item_movie_mobile layout, a ConstraintLayout root with a poster ImageView, a
 * ProgressBar and three TextViews for quality, title and subtitle. Inflation through either
 * inflate overload ends in bind, and bind can also take a root created elsewhere. bind looks up
 * the five children in order. It either builds a holder whose public fields are all non-null or
 * throws a NullPointerException naming the first absent id.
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

public final class ItemMovieMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMoviePoster;

  @NonNull
  public final ProgressBar pbMovieProgress;

  @NonNull
  public final TextView tvMovieQuality;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so the only way to get an instance is bind, which passes views already checked for
   * null.
   */
  private ItemMovieMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMoviePoster, @NonNull ProgressBar pbMovieProgress,
      @NonNull TextView tvMovieQuality, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivMoviePoster = ivMoviePoster;
    this.pbMovieProgress = pbMovieProgress;
    this.tvMovieQuality = tvMovieQuality;
    this.tvMovieTitle = tvMovieTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflation from attaching. parent, when given, only shapes the layout
    // parameters, and addView below attaches the root on request.
    View root = inflater.inflate(R.layout.item_movie_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup so that a break carries the id that failed. For
    // example, a missing tv_movie_title after three successful lookups yields a message for
    // tv_movie_title.
    missingId: {
      id = R.id.iv_movie_poster;
      ImageView ivMoviePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePoster == null) {
        break missingId;
      }

      id = R.id.pb_movie_progress;
      ProgressBar pbMovieProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbMovieProgress == null) {
        break missingId;
      }

      id = R.id.tv_movie_quality;
      TextView tvMovieQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieQuality == null) {
        break missingId;
      }

      id = R.id.tv_movie_title;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemMovieMobileBinding((ConstraintLayout) rootView, ivMoviePoster, pbMovieProgress,
          tvMovieQuality, tvMovieTitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
