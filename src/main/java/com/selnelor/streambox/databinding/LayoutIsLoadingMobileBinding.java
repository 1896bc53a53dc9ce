/*
 * Wraps one inflated layout_is_loading_mobile tree and keeps direct references to its progress
 * bar, error text, retry text view and retry Group, so callers skip repeated id lookups. Both
 * inflate overloads end in bind, which resolves every required child once and alone calls the
 * private constructor, so every instance has all four fields set. Instances share no state, and
 * each inflate call builds a new view tree.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class LayoutIsLoadingMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnIsLoadingRetry;

  @NonNull
  public final Group gIsLoadingRetry;

  @NonNull
  public final ProgressBar pbIsLoading;

  @NonNull
  public final TextView tvIsLoadingError;

  private LayoutIsLoadingMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnIsLoadingRetry, @NonNull Group gIsLoadingRetry,
      @NonNull ProgressBar pbIsLoading, @NonNull TextView tvIsLoadingError) {
    this.rootView = rootView;
    this.btnIsLoadingRetry = btnIsLoadingRetry;
    this.gIsLoadingRetry = gIsLoadingRetry;
    this.pbIsLoading = pbIsLoading;
    this.tvIsLoadingError = tvIsLoadingError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIsLoadingMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIsLoadingMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attachment is left false, so the inflater can build the root's
    // layout params from the parent's type. The root is then added by hand, which keeps the
    // returned view the layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.layout_is_loading_mobile, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIsLoadingMobileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id always holds the last id tried, so a break reports
    // the first missing view. For example, if only pb_is_loading is absent, the exception names
    // the resource "<package>:id/pb_is_loading".
    missingId: {
      id = R.id.btn_is_loading_retry;
      TextView btnIsLoadingRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnIsLoadingRetry == null) {
        break missingId;
      }

      id = R.id.g_is_loading_retry;
      Group gIsLoadingRetry = ViewBindings.findChildViewById(rootView, id);
      if (gIsLoadingRetry == null) {
        break missingId;
      }

      id = R.id.pb_is_loading;
      ProgressBar pbIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbIsLoading == null) {
        break missingId;
      }

      id = R.id.tv_is_loading_error;
      TextView tvIsLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (tvIsLoadingError == null) {
        break missingId;
      }

      // This cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout, even if every child was found.
      return new LayoutIsLoadingMobileBinding((ConstraintLayout) rootView, btnIsLoadingRetry,
          gIsLoadingRetry, pbIsLoading, tvIsLoadingError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
