/*
 * Inflates or wraps the item_provider_mobile layout and hands back a holder for its
 * ConstraintLayout root, an ImageView and a TextView. The inflate overloads build the view tree
 * and pass it to bind, the only place a holder is constructed, which checks both children exist
 * before returning. The fields are final and set once, so a holder never changes which views it
 * refers to.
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
 * View Binding para item_provider_mobile.xml
 * 
 * Este archivo Java reemplaza los findViewById() para acceso a vistas.
 */
public final class ItemProviderMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivProviderLogo;
  @NonNull
  public final TextView tvProviderName;
  private ItemProviderMobileBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemProviderMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ItemProviderMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater generate layout params for the root; false keeps it
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.item_provider_mobile, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException on the
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ItemProviderMobileBinding bind(@NonNull View rootView) {
    int id;

    // Children are checked in order, logo first, so if both are missing only iv_provider_logo is
    // reported.
    id = R.id.iv_provider_logo;
    ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
    if (ivProviderLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_provider_name;
    TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
    if (tvProviderName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ItemProviderMobileBinding((ConstraintLayout) rootView, ivProviderLogo, tvProviderName);
  }
}
