/*
 * Binds the layout_is_loading_tv tree to typed fields for the same four children as the mobile
 * loading binding, looked up under the same ids. Only the layout resource inflated differs.
 * inflate always routes through bind, so every returned instance holds a non-null reference for
 * each field. Because gIsLoadingRetry is a ConstraintLayout Group, changing its visibility changes
 * all the views it references together.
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

public final class LayoutIsLoadingTvBinding implements ViewBinding {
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

  private LayoutIsLoadingTvBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutIsLoadingTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIsLoadingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to generate fitting layout params. The root is attached
    // manually afterwards, so the value handed to bind is the inflated root itself.
    View root = inflater.inflate(R.layout.layout_is_loading_tv, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true but parent is null, as the
      // single-argument inflate never does.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIsLoadingTvBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view that was not found. A tree
    // lacking both the retry text and the error text therefore reports btn_is_loading_retry,
    // because it is checked first.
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

      return new LayoutIsLoadingTvBinding((ConstraintLayout) rootView, btnIsLoadingRetry,
          gIsLoadingRetry, pbIsLoading, tvIsLoadingError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full "package:id/name" form, which is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
