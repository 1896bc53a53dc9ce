/*
 * Key listener with two routes chosen by $id: category show rows and the TV manga viewer. The
 * handler's boolean is returned to Android as whether the key was consumed.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnelor.streambox.fragments.manga_viewer.MangaViewerTvFragment;

public final class ViewHolderKeyListener implements View.OnKeyListener {
  public final int $id;

  public final View view;

  public final Object holder;

  public ViewHolderKeyListener(View view, int id, Object holder) {
    this.$id = id;
    this.view = view;
    this.holder = holder;
  }

  @Override // android.view.View.OnKeyListener
  public final boolean onKey(View view2, int keyCode, KeyEvent keyEvent) {
    // Only 0 goes to the category handler; every other value goes to the manga viewer.
    switch (this.$id) {
      case 0:
        return CategoryViewHolder.onShowKey((TextView) this.view, (CategoryViewHolder) this.holder, view2, keyCode, keyEvent);
      default:
        // Here the stored view must be a SubsamplingScaleImageView and holder the viewer fragment,
        // not a view holder.
        return MangaViewerTvFragment.handleViewerKey((SubsamplingScaleImageView) this.view, (MangaViewerTvFragment) this.holder, view2, keyCode, keyEvent);
    }
  }
}
