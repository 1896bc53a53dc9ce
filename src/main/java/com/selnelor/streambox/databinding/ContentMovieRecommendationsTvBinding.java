/*
 * Binds content_movie_recommendations_tv, a ConstraintLayout holding a leanback HorizontalGridView
 * and a label. inflate creates the tree and passes the root to bind. bind checks the grid and then
 * the label, failing on the first one absent, before building the binding.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_movie_recommendations_tv: the movie page's row of shows like it, in a leanback
 * HorizontalGridView.
 */
public final class ContentMovieRecommendationsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A leanback HorizontalGridView stands where the mobile recommendations binding has a
   * RecyclerView; the label shares its id, tv_movie_recommendations_label, with that binding.
   */
  @NonNull
  public final HorizontalGridView hgvMovieRecommendations;

  @NonNull
  public final TextView tvMovieRecommendationsLabel;

  /**
   * Private, so each instance comes out of bind after both views were found.
   */
  private ContentMovieRecommendationsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvMovieRecommendations,
      @NonNull TextView tvMovieRecommendationsLabel) {
    this.rootView = rootView;
    this.hgvMovieRecommendations = hgvMovieRecommendations;
    this.tvMovieRecommendationsLabel = tvMovieRecommendationsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMovieRecommendationsTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have nothing to build params from until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMovieRecommendationsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent, when given, only supplies layout params, and the
    // attach below needs it non-null.
    View root = inflater.inflate(R.layout.content_movie_recommendations_tv, parent, false);
    // The view joins the parent before bind runs, so a bind failure still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMovieRecommendationsTvBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.hgv_movie_recommendations;
      // A view with this id that is not a HorizontalGridView makes this assignment throw
      // ClassCastException instead of the missing-view error.
      HorizontalGridView hgvMovieRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (hgvMovieRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_movie_recommendations_label;
      TextView tvMovieRecommendationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRecommendationsLabel == null) {
        break missingId;
      }

      // This cast requires the root itself to be a ConstraintLayout, and it runs only after both
      // lookups succeed.
      return new ContentMovieRecommendationsTvBinding((ConstraintLayout) rootView,
          hgvMovieRecommendations, tvMovieRecommendationsLabel);
    }
    // If both children are absent the grid is checked first, so the message names
    // hgv_movie_recommendations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
