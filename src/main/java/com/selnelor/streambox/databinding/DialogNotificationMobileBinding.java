/*
 * Holds typed references to the OK button, the content text, its ScrollView and the title of the
 * dialog_notification_mobile layout. Inflation always ends in bind, which fetches the four
 * children in a fixed order and throws on the first one absent. Only when all are present is the
 * private constructor called, with the root cast to ConstraintLayout.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class DialogNotificationMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView content;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView title;

  private DialogNotificationMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull TextView content, @NonNull ScrollView scrollContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.content = content;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is inflated against parent for its
    // layout params and then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationMobileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // The lookup result is cast to ScrollView on assignment, so a view with this id of another
      // type raises ClassCastException rather than reaching the missing-id path.
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogNotificationMobileBinding((ConstraintLayout) rootView, btnOk, content,
          scrollContent, title);
    }
    // With id left at the failed lookup, e.g. scroll_content when both it and title are absent,
    // getResourceName builds the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
