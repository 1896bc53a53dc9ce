/*
 * Binds the TV providers layout to typed fields: a content TextView, a loading include, a
 * providers RecyclerView, a language Spinner and a label TextView. inflate builds
 * fragment_providers_tv and passes the root to bind. bind checks each id in a fixed order and
 * wraps the loading include in LayoutIsLoadingTvBinding. It throws on the first missing id, so a
 * returned binding has all five fields set.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentProvidersTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second TextView besides tvProvidersLabel, found under the content id.
   */
  @NonNull
  public final TextView content;

  /**
   * Nested binding for the TV loading include, built inside bind from the view with the is_loading
   * id.
   */
  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final Spinner sProvidersLanguage;

  @NonNull
  public final TextView tvProvidersLabel;

  /**
   * Private; instances come only from bind.
   */
  private FragmentProvidersTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull LayoutIsLoadingTvBinding isLoading,
      @NonNull RecyclerView rvProviders, @NonNull Spinner sProvidersLanguage,
      @NonNull TextView tvProvidersLabel) {
    this.rootView = rootView;
    this.content = content;
    this.isLoading = isLoading;
    this.rvProviders = rvProviders;
    this.sProvidersLanguage = sProvidersLanguage;
    this.tvProvidersLabel = tvProvidersLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProvidersTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded; addView below performs the attach when it is
    // requested.
    View root = inflater.inflate(R.layout.fragment_providers_tv, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attach is requested without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvidersTvBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // content is looked up first, so a layout missing both content and rv_providers reports
      // content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The nested bind runs before rv_providers, s_providers_language and tv_providers_label are
      // checked.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.rv_providers;
      RecyclerView rvProviders = ViewBindings.findChildViewById(rootView, id);
      if (rvProviders == null) {
        break missingId;
      }

      id = R.id.s_providers_language;
      Spinner sProvidersLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sProvidersLanguage == null) {
        break missingId;
      }

      id = R.id.tv_providers_label;
      TextView tvProvidersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProvidersLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentProvidersTvBinding((ConstraintLayout) rootView, content, binding_isLoading,
          rvProviders, sProvidersLanguage, tvProvidersLabel);
    }
    // id keeps the value set just before the failed lookup, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
