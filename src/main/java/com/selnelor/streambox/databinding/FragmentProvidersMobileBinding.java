/*
 * Binds the mobile providers layout to typed fields: a loading include, a RecyclerView, a language
 * Spinner and a label TextView. inflate builds fragment_providers_mobile and hands the root to
 * bind. bind resolves the four ids in order and wraps the loading include in
 * LayoutIsLoadingMobileBinding as soon as it is found. A returned binding therefore has every
 * field non-null.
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

public final class FragmentProvidersMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a View, built from whatever view carries the is_loading id.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final Spinner sProvidersLanguage;

  @NonNull
  public final TextView tvProvidersLabel;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private FragmentProvidersMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvProviders,
      @NonNull Spinner sProvidersLanguage, @NonNull TextView tvProvidersLabel) {
    this.rootView = rootView;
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
  public static FragmentProvidersMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvidersMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent is used only for layout params, and addView handles
    // attaching.
    View root = inflater.inflate(R.layout.fragment_providers_mobile, parent, false);
    // attachToParent true with a null parent leads to NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvidersMobileBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.is_loading;
      // is_loading is checked first here, so it is the id reported if it is missing, whatever else
      // is absent.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The include is bound right away, before rv_providers is looked up.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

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

      // Assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentProvidersMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          rvProviders, sProvidersLanguage, tvProvidersLabel);
    }
    // Because only break reaches this line, id names the first absent view. For example, with
    // s_providers_language missing, its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
