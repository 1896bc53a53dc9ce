package com.selnelor.streambox.adapters;

import android.view.KeyEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnelor.streambox.fragments.manga_viewer.MangaViewerTvFragment;

/**
 * Only $id 0 goes to the search adapter. Any other value is the manga viewer's key handler, target
 * being the viewer fragment and the view its zoomable image (SubsamplingScaleImageView). The
 * result tells Android whether the key was consumed.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final int $id;
    public final Object target;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (this.$id != 0) {
            return MangaViewerTvFragment.handleViewerKey((SubsamplingScaleImageView) view, (MangaViewerTvFragment) this.target, view, keyCode, keyEvent);
        }
        return SearchTvAdapter.handleFirstRowKey((SearchTvAdapter) this.target, view, keyCode, keyEvent);
    }

    public SearchKeyListener(Object target, int id) {
        this.$id = id;
        this.target = target;
    }
}
