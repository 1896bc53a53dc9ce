/*
 * Binds the item_manga_thumbnail_horizontal_tv layout, whose ConstraintLayout root holds a
 * thumbnail ImageView and three plain views: a focus border, a bottom glow and a top glow. Both
 * inflate overloads lead into bind, which looks up the four children in a fixed order. It either
 * returns a holder with all of them or throws, naming the first one that is absent. The fields are
 * final and set once, so a holder always refers to the views found at bind time.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ItemMangaThumbnailHorizontalTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final View viewFocusBorder;

  @NonNull
  public final View viewGlowBottom;

  @NonNull
  public final View viewGlowTop;

  /**
   * Reached only from bind, which ensures every argument is non-null.
   */
  private ItemMangaThumbnailHorizontalTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull View viewFocusBorder, @NonNull View viewGlowBottom,
      @NonNull View viewGlowTop) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.viewFocusBorder = viewFocusBorder;
    this.viewGlowBottom = viewGlowBottom;
    this.viewGlowTop = viewGlowTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMangaThumbnailHorizontalTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMangaThumbnailHorizontalTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view; the optional addView afterwards does the attaching.
    View root = inflater.inflate(R.layout.item_manga_thumbnail_horizontal_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMangaThumbnailHorizontalTvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; if both glow views were missing, the message would name
    // view_glow_bottom because it is checked first.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.view_focus_border;
      View viewFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusBorder == null) {
        break missingId;
      }

      id = R.id.view_glow_bottom;
      View viewGlowBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGlowBottom == null) {
        break missingId;
      }

      id = R.id.view_glow_top;
      View viewGlowTop = ViewBindings.findChildViewById(rootView, id);
      if (viewGlowTop == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the layout root is not a ConstraintLayout.
      return new ItemMangaThumbnailHorizontalTvBinding((ConstraintLayout) rootView, ivThumbnail,
          viewFocusBorder, viewGlowBottom, viewGlowTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
