/*
 * Binds the item_image_viewer layout, whose root view is itself the ImageView, so bind needs no
 * child lookup. The inflate overloads create that view and then call bind.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selnelor.streambox.R;

public final class ItemImageViewerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImage;

  private ItemImageViewerBinding(@NonNull ImageView rootView, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params, and attaches below if asked.
    View root = inflater.inflate(R.layout.item_image_viewer, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageViewerBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and the binding would hold null fields;
    // instead the failure happens here, with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView. rootView and ivImage then refer
    // to the same object, so changes made through either field affect the same view.
    ImageView iv = (ImageView) rootView;

    return new ItemImageViewerBinding((ImageView) rootView, iv);
  }
}
