/*
 * Binds the mobile player layout to a media3 PlayerView and a PlayerSettingsMobileView. inflate
 * builds fragment_player_mobile and passes the root to bind. bind requires both children and
 * throws, naming the first missing id, if either is absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsMobileView;

public final class FragmentPlayerMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView pvPlayer;

  @NonNull
  public final PlayerSettingsMobileView settings;

  /**
   * Private; bind creates the instance only after both lookups return non-null.
   */
  private FragmentPlayerMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView pvPlayer, @NonNull PlayerSettingsMobileView settings) {
    this.rootView = rootView;
    this.pvPlayer = pvPlayer;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; parent only provides layout params, and addView performs any
    // attach.
    View root = inflater.inflate(R.layout.fragment_player_mobile, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true raises NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerMobileBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.pv_player;
      // pv_player is checked first, so if both views are missing the error names pv_player.
      PlayerView pvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvPlayer == null) {
        break missingId;
      }

      id = R.id.settings;
      PlayerSettingsMobileView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentPlayerMobileBinding((ConstraintLayout) rootView, pvPlayer, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
