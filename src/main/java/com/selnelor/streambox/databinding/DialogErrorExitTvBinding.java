/*
 * Binds dialog_error_exit_tv, whose exit control, message and title are all TextViews under a
 * ConstraintLayout root. inflate creates the tree and defers to bind, which resolves the three
 * ids. bind returns a binding only if each id is found; otherwise it throws, naming the first one
 * missing.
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

public final class DialogErrorExitTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView rather than a Button, so calling code sees only TextView methods on it.
   */
  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogErrorExitTvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; btnExit, message and title all live inside it.
    return rootView;
  }

  @NonNull
  public static DialogErrorExitTvBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_* attributes are not applied here, because no parent is given to generate
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorExitTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root, not parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_error_exit_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btn_exit, message, title. The first one absent is named in the
   * NullPointerException, e.g. "com.selnelor.streambox:id/btn_exit".
   */
  @NonNull
  public static DialogErrorExitTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new DialogErrorExitTvBinding((ConstraintLayout) rootView, btnExit, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups after the failing one never run, so exactly one id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
