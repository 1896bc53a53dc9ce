/*
 * Binds the TV update-app dialog layout to typed fields. It works the same way as the mobile
 * dialog binding but with a different view set: it has a guideline button and a download-progress
 * text, and lacks a release-notes label. inflate creates the tree from dialog_update_app_tv and
 * passes its root to bind. bind finds each of the fourteen required children in a fixed order and
 * builds the binding through the private constructor. A missing id or a root that is not a
 * ConstraintLayout makes bind throw rather than return a binding with gaps.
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

public final class DialogUpdateAppTvBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot; bind casts the incoming root view to
   * ConstraintLayout before it lands here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public child references are final and assigned only by the constructor. bind reaches the
   * constructor after all fourteen lookups succeeded, so none of them is null.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGuideline;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final ProgressBar pbUpdateIsLoading;

  @NonNull
  public final TextView tvUpdateCurrentVersion;

  @NonNull
  public final TextView tvUpdateCurrentVersionLabel;

  @NonNull
  public final TextView tvUpdateDownloadProgress;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateNewVersion;

  @NonNull
  public final TextView tvUpdateNewVersionLabel;

  @NonNull
  public final TextView tvUpdateReleaseNotes;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Private constructor; bind is the single place that creates instances, after checking every
   * argument.
   */
  private DialogUpdateAppTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull Button btnCancel, @NonNull Button btnGuideline,
      @NonNull Button btnUpdate, @NonNull ImageView ivUpdateArrow,
      @NonNull ProgressBar pbUpdateIsLoading, @NonNull TextView tvUpdateCurrentVersion,
      @NonNull TextView tvUpdateCurrentVersionLabel, @NonNull TextView tvUpdateDownloadProgress,
      @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateNewVersion,
      @NonNull TextView tvUpdateNewVersionLabel, @NonNull TextView tvUpdateReleaseNotes,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnCancel = btnCancel;
    this.btnGuideline = btnGuideline;
    this.btnUpdate = btnUpdate;
    this.ivUpdateArrow = ivUpdateArrow;
    this.pbUpdateIsLoading = pbUpdateIsLoading;
    this.tvUpdateCurrentVersion = tvUpdateCurrentVersion;
    this.tvUpdateCurrentVersionLabel = tvUpdateCurrentVersionLabel;
    this.tvUpdateDownloadProgress = tvUpdateDownloadProgress;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateNewVersion = tvUpdateNewVersion;
    this.tvUpdateNewVersionLabel = tvUpdateNewVersionLabel;
    this.tvUpdateReleaseNotes = tvUpdateReleaseNotes;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  /**
   * Returns the view originally passed to bind, which after inflate is the layout root itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is left detached and
   * without container layout params.
   */
  @NonNull
  public static DialogUpdateAppTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root; the parent, if
    // present, is used only for layout params. The optional attach happens afterwards so bind
    // always gets the layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_update_app_tv, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id in the listed order. For example, with both btn_cancel and
   * tv_update_title missing, only btn_cancel is reported, because the lookups stop there.
   */
  @NonNull
  public static DialogUpdateAppTvBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Every break leaves id pointing at the view that was not found; falling out of this block
    // always leads to the throw.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_guideline;
      Button btnGuideline = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideline == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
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

      id = R.id.tv_update_download_progress;
      TextView tvUpdateDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDownloadProgress == null) {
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

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The root is cast after the children are found, so a wrong root type surfaces as
      // ClassCastException only when all ids exist.
      return new DialogUpdateAppTvBinding((ConstraintLayout) rootView, barrier1, btnCancel,
          btnGuideline, btnUpdate, ivUpdateArrow, pbUpdateIsLoading, tvUpdateCurrentVersion,
          tvUpdateCurrentVersionLabel, tvUpdateDownloadProgress, tvUpdateMessage, tvUpdateNewVersion,
          tvUpdateNewVersionLabel, tvUpdateReleaseNotes, tvUpdateTitle);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
