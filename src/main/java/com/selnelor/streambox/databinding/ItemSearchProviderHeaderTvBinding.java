/*
 * Inflates or wraps the item_search_provider_header_tv layout and returns a holder for its
 * LinearLayout root, an ImageView and a TextView. Every inflate path calls bind, which looks up
 * both children by ID and throws, naming the first missing ID, before the private constructor can
 * run. getRoot returns the LinearLayout type itself, so callers can use its API without casting.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * View Binding para item_search_provider_header_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemSearchProviderHeaderTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivProviderLogo;
  @NonNull
  public final TextView tvProviderName;
  private ItemSearchProviderHeaderTvBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProviderLogo, @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.ivProviderLogo = ivProviderLogo;
    this.tvProviderName = tvProviderName;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemSearchProviderHeaderTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemSearchProviderHeaderTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; false keeps the root detached
    // until the optional addView.
    View root = inflater.inflate(R.layout.item_search_provider_header_tv, parent, false);
    // attachToParent true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemSearchProviderHeaderTvBinding bind(@NonNull View rootView) {
    int id;

    // The logo is checked before the name, so with both missing the exception reports
    // iv_provider_logo.
    id = R.id.iv_provider_logo;
    ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
    if (ivProviderLogo == null) {
      // getResourceName turns the numeric ID into a package:type/name string for a readable error.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_provider_name;
    TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
    if (tvProviderName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout for this cast to succeed; another root type throws
    // ClassCastException.
    return new ItemSearchProviderHeaderTvBinding((LinearLayout) rootView, ivProviderLogo, tvProviderName);
  }
}
