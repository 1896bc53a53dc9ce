/*
 * Binds dialog_exit_confirm_tv, which has the same four ids and TextView types as
 * dialog_exit_confirm, so both bindings have the same field names. inflate builds the tree and
 * hands it to bind. bind resolves btn_cancel, btn_exit, content and title in that order, and
 * throws on the first one it cannot find.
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

public final class DialogExitConfirmTvBinding implements ViewBinding {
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

  private DialogExitConfirmTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnExit, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the root stored by the constructor, inside which all four TextViews live.
    return rootView;
  }

  @NonNull
  public static DialogExitConfirmTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitConfirmTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root that bind needs.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_exit_confirm_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitConfirmTvBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. On a null result the break leaves id pointing at
    // that view, and no later lookup runs.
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

      // Succeeds only when rootView is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogExitConfirmTvBinding((ConstraintLayout) rootView, btnCancel, btnExit,
          content, title);
    }
    // Converts the failed id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
