/*
 * Binds the item_movie_tv layout: a ConstraintLayout root holding a Barrier, a poster image, a
 * progress bar and quality, title and subtitle text views. The inflate overloads inflate the
 * layout, optionally attach it to a parent, and pass it to bind, which finds the six children in a
 * fixed order. A holder exists only when every lookup succeeds, and its fields do not change
 * afterwards.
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

public final class ItemMovieTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound even though it is a layout helper, so removing barrier1 from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier barrier1;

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
   * Called only from bind, with views already checked to be non-null.
   */
  private ItemMovieTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull ImageView ivMoviePoster, @NonNull ProgressBar pbMovieProgress,
      @NonNull TextView tvMovieQuality, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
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
  public static ItemMovieTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is then called on it; with
    // false, parent may be null.
    View root = inflater.inflate(R.layout.item_movie_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieTvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first missing view wins: with barrier1 present but the poster and subtitle absent, the
    // message names iv_movie_poster.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemMovieTvBinding((ConstraintLayout) rootView, barrier1, ivMoviePoster,
          pbMovieProgress, tvMovieQuality, tvMovieTitle, tvSubtitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
