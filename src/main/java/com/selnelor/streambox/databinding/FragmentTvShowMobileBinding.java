/*
 * Binds R.layout.fragment_tv_show_mobile, exposing the root ConstraintLayout, a banner ImageView,
 * a RecyclerView and the included is_loading layout bound via LayoutIsLoadingMobileBinding.
 * inflate builds the view tree and passes it to bind. bind finds each child by id and returns a
 * complete binding, or throws naming the first missing id.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentTvShowMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivTvShowBanner;

  @NonNull
  public final RecyclerView rvTvShow;

  private FragmentTvShowMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull ImageView ivTvShowBanner,
      @NonNull RecyclerView rvTvShow) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivTvShowBanner = ivTvShowBanner;
    this.rvTvShow = rvTvShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvShowMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvShowMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout root itself; parent only shapes layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_tv_show_mobile, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvShowMobileBinding bind(@NonNull View rootView) {
    int id;
    // The order is is_loading, iv_tv_show_banner, rv_tv_show. id always holds the most recent
    // lookup, so a break reports the first absent view.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The included loading layout is wrapped in its own binding and stored as isLoading.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.iv_tv_show_banner;
      ImageView ivTvShowBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTvShowBanner == null) {
        break missingId;
      }

      id = R.id.rv_tv_show;
      RecyclerView rvTvShow = ViewBindings.findChildViewById(rootView, id);
      if (rvTvShow == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException.
      return new FragmentTvShowMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          ivTvShowBanner, rvTvShow);
    }
    // For example, a missing iv_tv_show_banner is reported by name, and rv_tv_show is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
