/*
 * Binds the item_movie_grid_tv layout, a ConstraintLayout root with a Barrier, a poster image, a
 * progress bar and text views for quality, title and subtitle. Both inflate overloads inflate that
 * layout and hand the root to bind, and bind can also wrap a root inflated elsewhere. bind checks
 * the six children in a fixed order and stops at the first missing one. Otherwise it fills the
 * final public fields through the private constructor.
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

public final class ItemMovieGridTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is bound like any other child, so the layout must declare barrier1 or bind throws.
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

  private ItemMovieGridTvBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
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
  public static ItemMovieGridTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieGridTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching stays optional. The addView below runs only for
    // a true attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_grid_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieGridTvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The barrier is checked first, so a layout lacking it reports barrier1 even when other views
    // are also missing.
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

      // Casts the root to ConstraintLayout; another root type throws ClassCastException.
      return new ItemMovieGridTvBinding((ConstraintLayout) rootView, barrier1, ivMoviePoster,
          pbMovieProgress, tvMovieQuality, tvMovieTitle, tvSubtitle);
    }
    // Reached only by a break, with id holding the resource id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
