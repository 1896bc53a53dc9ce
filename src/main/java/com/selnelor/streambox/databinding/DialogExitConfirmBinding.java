/*
 * Binds dialog_exit_confirm: a title, a content text and two TextView controls for cancel and
 * exit, under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks
 * up the four ids in order and builds the binding only when all of them are present; otherwise it
 * throws with the first missing id.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class DialogExitConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogExitConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnExit, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root given to the constructor; every public field is one of its descendants.
    return rootView;
  }

  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params are not built for the root and its layout_* attributes
    // go unused until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value on the layout root. attachToParent true
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_exit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_cancel, btn_exit, content, title. If only content and title are absent, the
    // search stops at content and that id is reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogExitConfirmBinding((ConstraintLayout) rootView, btnCancel, btnExit, content,
          title);
    }
    // Full name of the failed id, e.g. "com.selnelor.streambox:id/content".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, because a break skips all later lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
