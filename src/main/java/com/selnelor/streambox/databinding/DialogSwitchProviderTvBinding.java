/*
 * Wraps the cancel and confirm buttons, message and title of the dialog_switch_provider_tv layout
 * in typed fields. Both inflate paths end in bind, which looks the four TextViews up by id one at
 * a time and returns a binding only if none is missing, otherwise throwing NullPointerException
 * with the first missing resource name. bind requires a ConstraintLayout root because it casts it.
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

public final class DialogSwitchProviderTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private DialogSwitchProviderTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchProviderTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching: the caller receives a detached root from getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchProviderTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but never attached by the inflater; the addView below
    // does that when asked and fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_switch_provider_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchProviderTvBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error message.
    int id;
    missingId: {
      // The first absent id in this order, btn_cancel then btn_confirm, message, title, is the one
      // reported.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      return new DialogSwitchProviderTvBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
