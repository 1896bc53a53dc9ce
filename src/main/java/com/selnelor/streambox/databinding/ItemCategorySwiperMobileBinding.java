/*
 * Binds the item_category_swiper_mobile layout: a background image, title, overview, rating with
 * its icon, quality, release and last-episode texts, a watch-now control, a progress bar and a
 * LinearLayout for indicators. bind resolves twelve child views in a fixed order and throws a
 * NullPointerException naming the first one missing, so an instance is only ever built with all
 * twelve set. The Barrier is looked up like any other child, since it is a View in the hierarchy.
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

public final class ItemCategorySwiperMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that lines up against the furthest edge of the views it references;
   * it draws nothing, but bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrier1;

  /**
   * Typed as TextView, so any TextView subclass carrying btn_swiper_watch_now in the layout, such
   * as a Button, satisfies it.
   */
  @NonNull
  public final TextView btnSwiperWatchNow;

  @NonNull
  public final ImageView ivSwiperBackground;

  @NonNull
  public final ImageView ivSwiperRatingIcon;

  /**
   * A ViewGroup, so callers can add or remove child indicator views through it at runtime.
   */
  @NonNull
  public final LinearLayout llDotsIndicator;

  @NonNull
  public final ProgressBar pbSwiperProgress;

  @NonNull
  public final TextView tvSwiperOverview;

  @NonNull
  public final TextView tvSwiperQuality;

  @NonNull
  public final TextView tvSwiperRating;

  @NonNull
  public final TextView tvSwiperReleased;

  @NonNull
  public final TextView tvSwiperTitle;

  @NonNull
  public final TextView tvSwiperTvShowLastEpisode;

  /**
   * Takes the twelve children in the same order bind resolves them, after the root; the
   * constructor is private, so bind is the only way to obtain an instance.
   */
  private ItemCategorySwiperMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull TextView btnSwiperWatchNow,
      @NonNull ImageView ivSwiperBackground, @NonNull ImageView ivSwiperRatingIcon,
      @NonNull LinearLayout llDotsIndicator, @NonNull ProgressBar pbSwiperProgress,
      @NonNull TextView tvSwiperOverview, @NonNull TextView tvSwiperQuality,
      @NonNull TextView tvSwiperRating, @NonNull TextView tvSwiperReleased,
      @NonNull TextView tvSwiperTitle, @NonNull TextView tvSwiperTvShowLastEpisode) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnSwiperWatchNow = btnSwiperWatchNow;
    this.ivSwiperBackground = ivSwiperBackground;
    this.ivSwiperRatingIcon = ivSwiperRatingIcon;
    this.llDotsIndicator = llDotsIndicator;
    this.pbSwiperProgress = pbSwiperProgress;
    this.tvSwiperOverview = tvSwiperOverview;
    this.tvSwiperQuality = tvSwiperQuality;
    this.tvSwiperRating = tvSwiperRating;
    this.tvSwiperReleased = tvSwiperReleased;
    this.tvSwiperTitle = tvSwiperTitle;
    this.tvSwiperTvShowLastEpisode = tvSwiperTvShowLastEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorySwiperMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorySwiperMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-derived layout params;
    // it joins the parent only through the addView below.
    View root = inflater.inflate(R.layout.item_category_swiper_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorySwiperMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order listed. If, for example, iv_swiper_rating_icon is absent,
      // barrier1 through iv_swiper_background succeed, id is left at iv_swiper_rating_icon, and
      // the remaining eight views are never searched for.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_swiper_watch_now;
      TextView btnSwiperWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSwiperWatchNow == null) {
        break missingId;
      }

      id = R.id.iv_swiper_background;
      ImageView ivSwiperBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivSwiperBackground == null) {
        break missingId;
      }

      id = R.id.iv_swiper_rating_icon;
      ImageView ivSwiperRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSwiperRatingIcon == null) {
        break missingId;
      }

      id = R.id.ll_dots_indicator;
      LinearLayout llDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llDotsIndicator == null) {
        break missingId;
      }

      id = R.id.pb_swiper_progress;
      ProgressBar pbSwiperProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbSwiperProgress == null) {
        break missingId;
      }

      id = R.id.tv_swiper_overview;
      TextView tvSwiperOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperOverview == null) {
        break missingId;
      }

      id = R.id.tv_swiper_quality;
      TextView tvSwiperQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperQuality == null) {
        break missingId;
      }

      id = R.id.tv_swiper_rating;
      TextView tvSwiperRating = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperRating == null) {
        break missingId;
      }

      id = R.id.tv_swiper_released;
      TextView tvSwiperReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperReleased == null) {
        break missingId;
      }

      id = R.id.tv_swiper_title;
      TextView tvSwiperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperTitle == null) {
        break missingId;
      }

      // This is the last check; passing it means every view the constructor needs is non-null.
      id = R.id.tv_swiper_tv_show_last_episode;
      TextView tvSwiperTvShowLastEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwiperTvShowLastEpisode == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemCategorySwiperMobileBinding((ConstraintLayout) rootView, barrier1,
          btnSwiperWatchNow, ivSwiperBackground, ivSwiperRatingIcon, llDotsIndicator,
          pbSwiperProgress, tvSwiperOverview, tvSwiperQuality, tvSwiperRating, tvSwiperReleased,
          tvSwiperTitle, tvSwiperTvShowLastEpisode);
    }
    // Converts the failing numeric ID into its full resource name, so the exception identifies the
    // view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
