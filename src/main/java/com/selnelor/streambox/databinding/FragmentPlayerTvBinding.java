/*
 * Binds the TV player layout to a ProgressBar, a media3 PlayerView and a PlayerSettingsTvView.
 * Unlike the people and providers bindings, the loading indicator here is a plain ProgressBar, not
 * a nested loading binding. inflate builds fragment_player_tv and delegates to bind. bind checks
 * the three ids in order and stops at the first one that is missing.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsTvView;

public final class FragmentPlayerTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A direct ProgressBar reference; no nested binding is involved for loading state here.
   */
  @NonNull
  public final ProgressBar pbIsLoading;

  @NonNull
  public final PlayerView pvPlayer;

  @NonNull
  public final PlayerSettingsTvView settings;

  /**
   * Only reachable from bind after all three children are found.
   */
  private FragmentPlayerTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbIsLoading, @NonNull PlayerView pvPlayer,
      @NonNull PlayerSettingsTvView settings) {
    this.rootView = rootView;
    this.pbIsLoading = pbIsLoading;
    this.pvPlayer = pvPlayer;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose; the explicit addView below does any attach.
    View root = inflater.inflate(R.layout.fragment_player_tv, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerTvBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The lookup order is pb_is_loading, pv_player, settings, so an absent pb_is_loading is
      // reported even if later ids are also missing.
      id = R.id.pb_is_loading;
      ProgressBar pbIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbIsLoading == null) {
        break missingId;
      }

      id = R.id.pv_player;
      PlayerView pvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvPlayer == null) {
        break missingId;
      }

      id = R.id.settings;
      PlayerSettingsTvView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a ConstraintLayout.
      return new FragmentPlayerTvBinding((ConstraintLayout) rootView, pbIsLoading, pvPlayer,
          settings);
    }
    // The id is turned into its full resource name for the message, such as the entry for settings
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
