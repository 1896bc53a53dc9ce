/*
 * Binds content_movie_recommendations_mobile, a ConstraintLayout holding a RecyclerView and its
 * label. inflate creates the tree and hands the root to bind. bind requires both children,
 * checking the list first, and then wraps them with the root in one immutable binding.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * Views of content_movie_recommendations_mobile: the movie page's row of shows like it, in a
 * horizontal RecyclerView.
 */
public final class ContentMovieRecommendationsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view is a plain RecyclerView; its adapter and layout manager are not set here and
   * must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView rvMovieRecommendations;

  @NonNull
  public final TextView tvMovieRecommendationsLabel;

  /**
   * Private, so each instance comes out of bind after both lookups have succeeded.
   */
  private ContentMovieRecommendationsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMovieRecommendations,
      @NonNull TextView tvMovieRecommendationsLabel) {
    this.rootView = rootView;
    this.rvMovieRecommendations = rvMovieRecommendations;
    this.tvMovieRecommendationsLabel = tvMovieRecommendationsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMovieRecommendationsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout attributes unapplied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMovieRecommendationsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; if attachToParent is true it must
    // be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.content_movie_recommendations_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMovieRecommendationsMobileBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.rv_movie_recommendations;
      // The lookup covers rootView's descendants only; a list missing from the layout breaks out
      // with id still at rv_movie_recommendations.
      RecyclerView rvMovieRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (rvMovieRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_movie_recommendations_label;
      TextView tvMovieRecommendationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRecommendationsLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, which is checked only once both
      // children have been found.
      return new ContentMovieRecommendationsMobileBinding((ConstraintLayout) rootView,
          rvMovieRecommendations, tvMovieRecommendationsLabel);
    }
    // The message ends in the package:id/entry name of the view that broke out, for example
    // id/tv_movie_recommendations_label when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
