/*
 * Exposes the children of layout_view_player_settings_mobile through typed fields: a Barrier, back
 * and close ImageViews, a RecyclerView, and a header TextView. Callers get an instance by
 * inflating the layout or by binding an existing view. bind resolves all five children in sequence
 * and calls the private constructor only when none is missing. The barrier is a ConstraintLayout
 * helper, but it is still looked up and required like any other child, so dropping it from the
 * layout makes bind fail.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ViewPlayerSettingsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView btnSettingsBack;

  @NonNull
  public final ImageView btnSettingsClose;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView tvSettingsHeader;

  private ViewPlayerSettingsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull ImageView btnSettingsBack,
      @NonNull ImageView btnSettingsClose, @NonNull RecyclerView rvSettings,
      @NonNull TextView tvSettingsHeader) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnSettingsBack = btnSettingsBack;
    this.btnSettingsClose = btnSettingsClose;
    this.rvSettings = rvSettings;
    this.tvSettingsHeader = tvSettingsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerSettingsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerSettingsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attachment is deferred. The explicit addView below
    // then keeps root as the settings panel itself.
    View root = inflater.inflate(R.layout.view_player_settings_mobile, parent, false);
    // attachToParent true demands a non-null parent; a null one throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerSettingsMobileBinding bind(@NonNull View rootView) {
    int id;
    // The five checks share one exit, and id is left on the first child that was absent. For
    // example, a layout that has barrier1 but lacks btn_settings_back stops there and names
    // btn_settings_back, without looking up the close button, list or header.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_settings_back;
      ImageView btnSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsBack == null) {
        break missingId;
      }

      id = R.id.btn_settings_close;
      ImageView btnSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsClose == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tv_settings_header;
      TextView tvSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsHeader == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. The root cast throws ClassCastException when
      // the given view is not a ConstraintLayout.
      return new ViewPlayerSettingsMobileBinding((ConstraintLayout) rootView, barrier1,
          btnSettingsBack, btnSettingsClose, rvSettings, tvSettingsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name is concatenated into the message so a layout mismatch names the
    // absent view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
