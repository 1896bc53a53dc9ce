/*
 * Maps the fragment_manga_viewer_tv layout onto fifteen typed, non-null child references plus its
 * ConstraintLayout root. The layout holds speed and zoom buttons with their value labels, a
 * next-episode button, a controller bar, a loading spinner, a thumbnail list, a scalable page
 * image, title and page labels, and a vertical progress container with its inner view. Both
 * inflate overloads inflate the layout and delegate to bind. bind resolves every child in a fixed
 * order and throws on the first one that is missing, so a partly bound instance never exists.
 * Unlike the other bindings here, no nested binding is involved: each field is a plain view.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnelor.streambox.R;

public final class FragmentMangaViewerTvBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root that the child
   * fields were found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDecreaseSpeed;

  @NonNull
  public final Button btnDecreaseZoom;

  @NonNull
  public final Button btnIncreaseSpeed;

  @NonNull
  public final Button btnIncreaseZoom;

  @NonNull
  public final Button btnNextEpisode;

  @NonNull
  public final LinearLayout llControllerBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvThumbnails;

  /**
   * Comes from the subsampling-scale-image-view library; binding needs that class on the classpath
   * even if the screen never shows an image.
   */
  @NonNull
  public final SubsamplingScaleImageView ssViewer;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final TextView tvScrollSpeedValue;

  @NonNull
  public final TextView tvZoomLevelValue;

  @NonNull
  public final FrameLayout verticalProgressContainer;

  /**
   * Declared as plain View, so any widget type under view_vertical_progress is accepted and
   * callers get only the base View API for it.
   */
  @NonNull
  public final View viewVerticalProgress;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that every argument is
   * non-null.
   */
  private FragmentMangaViewerTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDecreaseSpeed, @NonNull Button btnDecreaseZoom,
      @NonNull Button btnIncreaseSpeed, @NonNull Button btnIncreaseZoom,
      @NonNull Button btnNextEpisode, @NonNull LinearLayout llControllerBar,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvThumbnails,
      @NonNull SubsamplingScaleImageView ssViewer, @NonNull TextView tvChapterTitle,
      @NonNull TextView tvPageIndicator, @NonNull TextView tvScrollSpeedValue,
      @NonNull TextView tvZoomLevelValue, @NonNull FrameLayout verticalProgressContainer,
      @NonNull View viewVerticalProgress) {
    this.rootView = rootView;
    this.btnDecreaseSpeed = btnDecreaseSpeed;
    this.btnDecreaseZoom = btnDecreaseZoom;
    this.btnIncreaseSpeed = btnIncreaseSpeed;
    this.btnIncreaseZoom = btnIncreaseZoom;
    this.btnNextEpisode = btnNextEpisode;
    this.llControllerBar = llControllerBar;
    this.pbLoading = pbLoading;
    this.rvThumbnails = rvThumbnails;
    this.ssViewer = ssViewer;
    this.tvChapterTitle = tvChapterTitle;
    this.tvPageIndicator = tvPageIndicator;
    this.tvScrollSpeedValue = tvScrollSpeedValue;
    this.tvZoomLevelValue = tvZoomLevelValue;
    this.verticalProgressContainer = verticalProgressContainer;
    this.viewVerticalProgress = viewVerticalProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMangaViewerTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMangaViewerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's top view even when
    // parent is given. With attachToRoot true the inflater would return parent, and bind would
    // search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_manga_viewer_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMangaViewerTvBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Fifteen lookups run in the order the fields are declared, and each one reassigns id before
    // searching. If the first five views exist but ll_controller_bar does not, the break leaves id
    // at R.id.ll_controller_bar, and only that name is reported even if later views are also
    // absent.
    missingId: {
      id = R.id.btn_decrease_speed;
      Button btnDecreaseSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseSpeed == null) {
        break missingId;
      }

      id = R.id.btn_decrease_zoom;
      Button btnDecreaseZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseZoom == null) {
        break missingId;
      }

      id = R.id.btn_increase_speed;
      Button btnIncreaseSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseSpeed == null) {
        break missingId;
      }

      id = R.id.btn_increase_zoom;
      Button btnIncreaseZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseZoom == null) {
        break missingId;
      }

      id = R.id.btn_next_episode;
      Button btnNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEpisode == null) {
        break missingId;
      }

      id = R.id.ll_controller_bar;
      LinearLayout llControllerBar = ViewBindings.findChildViewById(rootView, id);
      if (llControllerBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_thumbnails;
      RecyclerView rvThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (rvThumbnails == null) {
        break missingId;
      }

      // The generic lookup casts to the assigned type, so a view of another class under ss_viewer
      // fails with ClassCastException here rather than going down the missing-id path.
      id = R.id.ss_viewer;
      SubsamplingScaleImageView ssViewer = ViewBindings.findChildViewById(rootView, id);
      if (ssViewer == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_indicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      id = R.id.tv_scroll_speed_value;
      TextView tvScrollSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_zoom_level_value;
      TextView tvZoomLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomLevelValue == null) {
        break missingId;
      }

      id = R.id.vertical_progress_container;
      FrameLayout verticalProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_vertical_progress;
      // Because the target type is View, this check can fail only when the id is absent
      // altogether, never because the view has the wrong class.
      View viewVerticalProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalProgress == null) {
        break missingId;
      }

      // Arguments are positional, and many share a type (five Buttons, four TextViews). Reordering
      // them would still compile but would wire, for example, the zoom label into the speed field,
      // so this order must match the constructor.
      return new FragmentMangaViewerTvBinding((ConstraintLayout) rootView, btnDecreaseSpeed,
          btnDecreaseZoom, btnIncreaseSpeed, btnIncreaseZoom, btnNextEpisode, llControllerBar,
          pbLoading, rvThumbnails, ssViewer, tvChapterTitle, tvPageIndicator, tvScrollSpeedValue,
          tvZoomLevelValue, verticalProgressContainer, viewVerticalProgress);
    }
    // Runs only after a break, with id left at the lookup that failed; getResourceName turns it
    // into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
