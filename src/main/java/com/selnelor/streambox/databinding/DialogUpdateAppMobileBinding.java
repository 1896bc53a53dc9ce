/*
 * Binds the mobile update-app dialog layout to typed fields. inflate builds the view tree from
 * dialog_update_app_mobile and hands it to bind. bind looks up each required child by id in a
 * fixed order and passes them all to the private constructor. The result holds final references to
 * the root ConstraintLayout and thirteen child views, so callers read fields instead of searching
 * the tree again. bind also accepts a tree inflated elsewhere. It returns only when every listed
 * id is found and the root is a ConstraintLayout; otherwise it throws, and no partial binding is
 * ever returned.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class DialogUpdateAppMobileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as ConstraintLayout because bind casts
   * whatever root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field is final and set once in the constructor. bind calls the constructor only
   * after every lookup came back non-null, so on a built binding none of these fields is null.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnUpdateCancel;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final ProgressBar pbUpdateIsLoading;

  @NonNull
  public final TextView tvUpdateCurrentVersion;

  @NonNull
  public final TextView tvUpdateCurrentVersionLabel;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateNewVersion;

  @NonNull
  public final TextView tvUpdateNewVersionLabel;

  @NonNull
  public final TextView tvUpdateReleaseNotes;

  @NonNull
  public final TextView tvUpdateReleaseNotesLabel;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Private, so instances come only from bind, which is what guarantees the non-null arguments.
   */
  private DialogUpdateAppMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull Button btnUpdate, @NonNull Button btnUpdateCancel,
      @NonNull ImageView ivUpdateArrow, @NonNull ProgressBar pbUpdateIsLoading,
      @NonNull TextView tvUpdateCurrentVersion, @NonNull TextView tvUpdateCurrentVersionLabel,
      @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateNewVersion,
      @NonNull TextView tvUpdateNewVersionLabel, @NonNull TextView tvUpdateReleaseNotes,
      @NonNull TextView tvUpdateReleaseNotesLabel, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnUpdate = btnUpdate;
    this.btnUpdateCancel = btnUpdateCancel;
    this.ivUpdateArrow = ivUpdateArrow;
    this.pbUpdateIsLoading = pbUpdateIsLoading;
    this.tvUpdateCurrentVersion = tvUpdateCurrentVersion;
    this.tvUpdateCurrentVersionLabel = tvUpdateCurrentVersionLabel;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateNewVersion = tvUpdateNewVersion;
    this.tvUpdateNewVersionLabel = tvUpdateNewVersionLabel;
    this.tvUpdateReleaseNotes = tvUpdateReleaseNotes;
    this.tvUpdateReleaseNotesLabel = tvUpdateReleaseNotesLabel;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  /**
   * Returns the exact view passed to bind; after inflate that is the layout's own root, not the
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The root therefore gets no
   * layout params from a container until someone adds it.
   */
  @NonNull
  public static DialogUpdateAppMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. A non-null parent only supplies layout params. Attaching is done separately below,
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_update_app_mobile, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order listed and the method stops at the first one missing. For
   * example, if both btn_update and tv_update_title are absent, the exception names only
   * btn_update.
   */
  @NonNull
  public static DialogUpdateAppMobileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this labeled block with id still holding the failing id. The return
    // at the end of the block is the only path that avoids the throw below.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update_cancel;
      Button btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.pb_update_is_loading;
      ProgressBar pbUpdateIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateIsLoading == null) {
        break missingId;
      }

      id = R.id.tv_update_current_version;
      TextView tvUpdateCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_current_version_label;
      TextView tvUpdateCurrentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCurrentVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_message;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_update_new_version;
      TextView tvUpdateNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_new_version_label;
      TextView tvUpdateNewVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNewVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_release_notes;
      TextView tvUpdateReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateReleaseNotes == null) {
        break missingId;
      }

      id = R.id.tv_update_release_notes_label;
      TextView tvUpdateReleaseNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateReleaseNotesLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DialogUpdateAppMobileBinding((ConstraintLayout) rootView, barrier1, btnUpdate,
          btnUpdateCancel, ivUpdateArrow, pbUpdateIsLoading, tvUpdateCurrentVersion,
          tvUpdateCurrentVersionLabel, tvUpdateMessage, tvUpdateNewVersion,
          tvUpdateNewVersionLabel, tvUpdateReleaseNotes, tvUpdateReleaseNotesLabel, tvUpdateTitle);
    }
    // Converts the numeric id into its resource name, so the message shows a readable id instead
    // of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
