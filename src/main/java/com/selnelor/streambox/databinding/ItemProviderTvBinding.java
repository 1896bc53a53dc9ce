/*
 * Binds the item_provider_tv layout, exposing its ConstraintLayout root, an ImageView and a
 * TextView through final fields set once in a private constructor. Each inflate overload inflates
 * the layout and hands the root to bind, which finds both children by ID and throws, naming the
 * missing ID, when either lookup returns null.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

/**
 * View Binding para item_provider_tv.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemProviderTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivProviderLogo;
  @NonNull
  public final TextView tvProviderName;
  private ItemProviderTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProviderLogo, @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.ivProviderLogo = ivProviderLogo;
    this.tvProviderName = tvProviderName;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemProviderTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without parent-derived layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemProviderTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but never attached by the inflater; attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_provider_tv, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemProviderTvBinding bind(@NonNull View rootView) {
    int id;

    // The id variable is reassigned before each lookup so the error path reports whichever ID was
    // just searched for; with both views missing, iv_provider_logo is the one named.
    id = R.id.iv_provider_logo;
    ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
    if (ivProviderLogo == null) {
      // getResourceName turns the integer ID into a package:type/name string for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_provider_name;
    TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
    if (tvProviderName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout; any other root type raises ClassCastException.
    return new ItemProviderTvBinding((ConstraintLayout) rootView, ivProviderLogo, tvProviderName);
  }
}
