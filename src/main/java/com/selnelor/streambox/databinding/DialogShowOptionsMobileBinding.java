/*
 * Binds the option sheet in dialog_show_options_mobile: five option TextViews, a handlebar and a
 * poster ImageView, and title and subtitle TextViews. The inflate overloads create the layout and
 * delegate to bind, which resolves the nine children one after another by id and stops at the
 * first that is absent, reporting it through a NullPointerException. Only a complete set reaches
 * the private constructor, so each public field of a returned binding is non-null. bind also needs
 * the root to be a ConstraintLayout, since it casts it without a check.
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

public final class DialogShowOptionsMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOptionCancel;

  @NonNull
  public final TextView btnOptionEpisodeOpenTvShow;

  @NonNull
  public final TextView btnOptionProgramClear;

  @NonNull
  public final TextView btnOptionShowFavorite;

  @NonNull
  public final TextView btnOptionShowWatched;

  @NonNull
  public final ImageView icHandlebar;

  @NonNull
  public final ImageView ivOptionsShowPoster;

  @NonNull
  public final TextView tvOptionsShowTitle;

  @NonNull
  public final TextView tvShowSubtitle;

  /**
   * Arguments are assigned positionally, and several share the TextView type, so swapping two in
   * the call from bind would compile yet wire the wrong views.
   */
  private DialogShowOptionsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOptionCancel, @NonNull TextView btnOptionEpisodeOpenTvShow,
      @NonNull TextView btnOptionProgramClear, @NonNull TextView btnOptionShowFavorite,
      @NonNull TextView btnOptionShowWatched, @NonNull ImageView icHandlebar,
      @NonNull ImageView ivOptionsShowPoster, @NonNull TextView tvOptionsShowTitle,
      @NonNull TextView tvShowSubtitle) {
    this.rootView = rootView;
    this.btnOptionCancel = btnOptionCancel;
    this.btnOptionEpisodeOpenTvShow = btnOptionEpisodeOpenTvShow;
    this.btnOptionProgramClear = btnOptionProgramClear;
    this.btnOptionShowFavorite = btnOptionShowFavorite;
    this.btnOptionShowWatched = btnOptionShowWatched;
    this.icHandlebar = icHandlebar;
    this.ivOptionsShowPoster = ivOptionsShowPoster;
    this.tvOptionsShowTitle = tvOptionsShowTitle;
    this.tvShowSubtitle = tvShowSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowOptionsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowOptionsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attaching is done below when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_show_options_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowOptionsMobileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error message.
    int id;
    missingId: {
      // Views are checked in this order, so when several are absent the error names the earliest,
      // e.g. btn_option_cancel before tv_show_subtitle.
      id = R.id.btn_option_cancel;
      TextView btnOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionCancel == null) {
        break missingId;
      }

      id = R.id.btn_option_episode_open_tv_show;
      TextView btnOptionEpisodeOpenTvShow = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionEpisodeOpenTvShow == null) {
        break missingId;
      }

      id = R.id.btn_option_program_clear;
      TextView btnOptionProgramClear = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionProgramClear == null) {
        break missingId;
      }

      id = R.id.btn_option_show_favorite;
      TextView btnOptionShowFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionShowFavorite == null) {
        break missingId;
      }

      id = R.id.btn_option_show_watched;
      TextView btnOptionShowWatched = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionShowWatched == null) {
        break missingId;
      }

      id = R.id.ic_handlebar;
      // Declared as ImageView, so the view with this id must be one; another view type fails with
      // ClassCastException at this assignment, not with the missing-id message.
      ImageView icHandlebar = ViewBindings.findChildViewById(rootView, id);
      if (icHandlebar == null) {
        break missingId;
      }

      id = R.id.iv_options_show_poster;
      ImageView ivOptionsShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionsShowPoster == null) {
        break missingId;
      }

      id = R.id.tv_options_show_title;
      TextView tvOptionsShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsShowTitle == null) {
        break missingId;
      }

      id = R.id.tv_show_subtitle;
      TextView tvShowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // ConstraintLayout.
      return new DialogShowOptionsMobileBinding((ConstraintLayout) rootView, btnOptionCancel,
          btnOptionEpisodeOpenTvShow, btnOptionProgramClear, btnOptionShowFavorite,
          btnOptionShowWatched, icHandlebar, ivOptionsShowPoster, tvOptionsShowTitle, tvShowSubtitle);
    }
    // getResourceName expands the id left by the failed check into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
