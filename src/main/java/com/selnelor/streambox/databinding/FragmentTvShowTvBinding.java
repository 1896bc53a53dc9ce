/*
 * Holds typed references to the loading overlay, banner image and vertical grid of the
 * fragment_tv_show_tv layout. inflate builds the view tree and hands its root to bind. bind looks
 * up each required child by ID and either returns a populated instance or throws, so every public
 * field is non-null once an instance exists.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentTvShowTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivTvShowBanner;

  @NonNull
  public final VerticalGridView vgvTvShow;

  private FragmentTvShowTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull ImageView ivTvShowBanner,
      @NonNull VerticalGridView vgvTvShow) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivTvShowBanner = ivTvShowBanner;
    this.vgvTvShow = vgvTvShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvShowTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvShowTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that suit the
    // parent, while attachment happens only through addView below; for that reason parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tv_show_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvShowTvBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below with id still holding the ID just tried, so the
    // message names the first missing view and the IDs after it are never checked.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The included loading layout is wrapped in its own binding so its children are reachable
      // through the isLoading field.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_tv_show_banner;
      ImageView ivTvShowBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowBanner == null) {
        break missingId;
      }

      id = R.id.vgv_tv_show;
      VerticalGridView vgvTvShow = ViewBindings.findChildViewById(rootView, id);
      if (vgvTvShow == null) {
        break missingId;
      }

      return new FragmentTvShowTvBinding((ConstraintLayout) rootView, binding_isLoading,
          ivTvShowBanner, vgvTvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
