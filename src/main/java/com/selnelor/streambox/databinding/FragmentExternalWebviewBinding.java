/*
 * Binds the external web view fragment layout, which has just two required children: a loading
 * ProgressBar and a WebView. inflate creates the tree from fragment_external_webview and passes
 * the root to bind. bind finds the progress bar first, then the web view, and returns a binding
 * holding both plus the ConstraintLayout root. If either id is absent, bind throws and names the
 * first one missing.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentExternalWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final, assigned only by the constructor after a successful lookup, so never null on a returned
   * binding.
   */
  @NonNull
  public final ProgressBar pbIsLoading;

  @NonNull
  public final WebView webView;

  private FragmentExternalWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbIsLoading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.pbIsLoading = pbIsLoading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent only contributes
    // layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_external_webview, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalWebviewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookup order matters for the error. If both views are missing, pb_is_loading is reported
    // because it is checked first.
    missingId: {
      id = R.id.pb_is_loading;
      ProgressBar pbIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbIsLoading == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentExternalWebviewBinding((ConstraintLayout) rootView, pbIsLoading, webView);
    }
    // The message uses the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
