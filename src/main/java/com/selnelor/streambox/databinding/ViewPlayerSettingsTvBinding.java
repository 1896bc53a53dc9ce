/*
 * Binds the layout_view_player_settings_tv tree to just two required children, the settings
 * RecyclerView and the header TextView, with the same ids as the mobile settings binding. It has
 * no barrier or back and close buttons. inflate feeds bind, and bind returns an instance only
 * after both lookups succeed.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ViewPlayerSettingsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView tvSettingsHeader;

  private ViewPlayerSettingsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSettings, @NonNull TextView tvSettingsHeader) {
    this.rootView = rootView;
    this.rvSettings = rvSettings;
    this.tvSettingsHeader = tvSettingsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerSettingsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerSettingsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching happens separately, so the inflated root
    // itself is what gets bound.
    View root = inflater.inflate(R.layout.view_player_settings_tv, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerSettingsTvBinding bind(@NonNull View rootView) {
    int id;
    // rv_settings is checked before tv_settings_header, so a tree missing both reports rv_settings
    // through the id left in place at the break.
    missingId: {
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

      // ClassCastException results here if the root is not a ConstraintLayout.
      return new ViewPlayerSettingsTvBinding((ConstraintLayout) rootView, rvSettings,
          tvSettingsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
