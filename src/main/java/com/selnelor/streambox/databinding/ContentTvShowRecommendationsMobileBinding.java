/*
 * Binds the content_tv_show_recommendations_mobile layout to typed fields: its ConstraintLayout
 * root, the RecyclerView and the label TextView. Both inflate overloads inflate the layout
 * unattached and pass the root to bind. bind looks each child up by id, in order, and builds the
 * binding only when both are found. A missing child makes bind throw a NullPointerException naming
 * that id, so a layout that drops or renames a view fails when it is bound.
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
 * Views of content_tv_show_recommendations_mobile: the TV show page's row of shows like it, in a
 * horizontal RecyclerView.
 */
public final class ContentTvShowRecommendationsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTvShowRecommendations;

  @NonNull
  public final TextView tvTvShowRecommendationsLabel;

  private ContentTvShowRecommendationsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTvShowRecommendations,
      @NonNull TextView tvTvShowRecommendationsLabel) {
    this.rootView = rootView;
    this.rvTvShowRecommendations = rvTvShowRecommendations;
    this.tvTvShowRecommendationsLabel = tvTvShowRecommendationsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowRecommendationsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowRecommendationsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view itself below, so the view returned is the layout's own
    // root and not the parent, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.content_tv_show_recommendations_mobile, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowRecommendationsMobileBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    // A failed lookup breaks out of this block with id still naming the view not found, which
    // skips the return below.
    missingId: {
      id = R.id.rv_tv_show_recommendations;
      RecyclerView rvTvShowRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (rvTvShowRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_recommendations_label;
      TextView tvTvShowRecommendationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowRecommendationsLabel == null) {
        break missingId;
      }

      // The cast needs the root to be the layout's ConstraintLayout; any other view throws a
      // ClassCastException.
      return new ContentTvShowRecommendationsMobileBinding((ConstraintLayout) rootView,
          rvTvShowRecommendations, tvTvShowRecommendationsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
