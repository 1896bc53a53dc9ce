/*
 * Binds the mobile home fragment layout. It holds a nested binding for the included loading
 * layout, a logo ImageView and a RecyclerView. inflate builds the tree from fragment_home_mobile
 * and passes its root to bind. bind checks is_loading, binds it with LayoutIsLoadingMobileBinding,
 * then finds iv_provider_logo and rv_home before calling the private constructor. The first
 * missing id stops the lookups and is reported in the thrown exception.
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

public final class FragmentHomeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the included loading layout, built from the view found under is_loading rather
   * than stored as a plain View.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final ImageView ivProviderLogo;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private FragmentHomeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull ImageView ivProviderLogo,
      @NonNull RecyclerView rvHome) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.ivProviderLogo = ivProviderLogo;
    this.rvHome = rvHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent, when given,
    // supplies only layout params.
    View root = inflater.inflate(R.layout.fragment_home_mobile, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMobileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The labeled block exits early on the first null lookup, with id still holding the id that
    // was not found.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Built right after is_loading is found, ahead of the logo and list lookups. An exception
      // from the nested bind therefore takes precedence over those later missing ids.
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.iv_provider_logo;
      ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a different root type throws
      // ClassCastException.
      return new FragmentHomeMobileBinding((ConstraintLayout) rootView, binding_isLoading,
          ivProviderLogo, rvHome);
    }
    // For example, if iv_provider_logo and rv_home are both absent, only iv_provider_logo is
    // named, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
