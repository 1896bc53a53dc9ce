/*
 * Binds R.layout.fragment_sub_tv: a ConstraintLayout root holding eight TextViews, two
 * ProgressBars, an ImageView, an inner ConstraintLayout, a NestedScrollView, a HorizontalGridView
 * and the included is_loading layout. inflate builds the tree and passes it to bind. bind looks up
 * all fifteen entries by id in a fixed order and either returns a binding with every field set or
 * throws, naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentSubTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so any click handling goes through plain View listeners.
   */
  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ConstraintLayout layoutQr;

  @NonNull
  public final NestedScrollView layoutSub;

  @NonNull
  public final ProgressBar loadingQr;

  @NonNull
  public final ProgressBar pbLoadingCheck;

  /**
   * Typed as a HorizontalGridView, not a RecyclerView, so callers get that class's API.
   */
  @NonNull
  public final HorizontalGridView rvSub;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubNote;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTimeLeftTitle;

  @NonNull
  public final TextView tvToken;

  @NonNull
  public final TextView tvTokenTitle;

  /**
   * Parameters follow the lookup order in bind. Eight are TextViews, so swapping two of them in
   * the call below would still compile but would cross-wire the fields.
   */
  private FragmentSubTvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCheck,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull ImageView ivQr,
      @NonNull ConstraintLayout layoutQr, @NonNull NestedScrollView layoutSub,
      @NonNull ProgressBar loadingQr, @NonNull ProgressBar pbLoadingCheck,
      @NonNull HorizontalGridView rvSub, @NonNull TextView tvCategoryTitle, @NonNull TextView tvDate,
      @NonNull TextView tvSubNote, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTimeLeftTitle, @NonNull TextView tvToken,
      @NonNull TextView tvTokenTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.isLoading = isLoading;
    this.ivQr = ivQr;
    this.layoutQr = layoutQr;
    this.layoutSub = layoutSub;
    this.loadingQr = loadingQr;
    this.pbLoadingCheck = pbLoadingCheck;
    this.rvSub = rvSub;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvDate = tvDate;
    this.tvSubNote = tvSubNote;
    this.tvSubtitle = tvSubtitle;
    this.tvTimeLeftTitle = tvTimeLeftTitle;
    this.tvToken = tvToken;
    this.tvTokenTitle = tvTokenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's own root; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_sub_tv, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTvBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the fifteen lookups, so a break leaves it naming the first
    // missing view. The order runs from btn_check through tv_token_title, as written below.
    missingId: {
      id = R.id.btn_check;
      TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The include's view is wrapped in its own binding before the remaining lookups. A later
      // failure discards this nested binding.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.layout_qr;
      ConstraintLayout layoutQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutQr == null) {
        break missingId;
      }

      id = R.id.layout_sub;
      NestedScrollView layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = R.id.loading_qr;
      ProgressBar loadingQr = ViewBindings.findChildViewById(rootView, id);
      if (loadingQr == null) {
        break missingId;
      }

      id = R.id.pb_loading_check;
      ProgressBar pbLoadingCheck = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCheck == null) {
        break missingId;
      }

      id = R.id.rv_sub;
      HorizontalGridView rvSub = ViewBindings.findChildViewById(rootView, id);
      if (rvSub == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sub_note;
      TextView tvSubNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNote == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time_left_title;
      TextView tvTimeLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_token;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      id = R.id.tv_token_title;
      TextView tvTokenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root or throws ClassCastException after every lookup
      // has passed.
      return new FragmentSubTvBinding((ConstraintLayout) rootView, btnCheck, binding_isLoading, ivQr,
          layoutQr, layoutSub, loadingQr, pbLoadingCheck, rvSub, tvCategoryTitle, tvDate, tvSubNote,
          tvSubtitle, tvTimeLeftTitle, tvToken, tvTokenTitle);
    }
    // For example, if tv_date is missing, the nine lookups before it succeeded, the message names
    // tv_date, and the five after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
