/*
 * Binds the content_tv_show_recommendations_tv layout to typed fields: its ConstraintLayout root,
 * the HorizontalGridView and the label TextView. The one-argument inflate delegates with no
 * parent. The three-argument inflate inflates unattached, optionally adds the view to the parent,
 * and passes the root to bind. bind finds the grid first and then the label. The first one missing
 * stops the lookup and throws a NullPointerException with that view's resource name.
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
 * Views of content_tv_show_recommendations_tv: the TV show page's row of shows like it, in a
 * leanback HorizontalGridView.
 */
public final class ContentTvShowRecommendationsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView hgvTvShowRecommendations;

  @NonNull
  public final TextView tvTvShowRecommendationsLabel;

  private ContentTvShowRecommendationsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView hgvTvShowRecommendations,
      @NonNull TextView tvTvShowRecommendationsLabel) {
    this.rootView = rootView;
    this.hgvTvShowRecommendations = hgvTvShowRecommendations;
    this.tvTvShowRecommendationsLabel = tvTvShowRecommendationsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTvShowRecommendationsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTvShowRecommendationsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the inflated root as the returned view; when attachToParent is
    // true it is added to parent afterwards.
    View root = inflater.inflate(R.layout.content_tv_show_recommendations_tv, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTvShowRecommendationsTvBinding bind(@NonNull View rootView) {
    // id names the view looked up last, so a missing one can be reported.
    int id;
    // Each null lookup breaks out with id left on the missing view, so the message below names
    // exactly that view.
    missingId: {
      id = R.id.hgv_tv_show_recommendations;
      HorizontalGridView hgvTvShowRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (hgvTvShowRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_tv_show_recommendations_label;
      TextView tvTvShowRecommendationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTvShowRecommendationsLabel == null) {
        break missingId;
      }

      return new ContentTvShowRecommendationsTvBinding((ConstraintLayout) rootView,
          hgvTvShowRecommendations, tvTvShowRecommendationsLabel);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
