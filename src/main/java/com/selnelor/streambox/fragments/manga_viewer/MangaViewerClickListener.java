/*
 * Maps clicks on the manga viewer's controls to five static handlers on one MangaViewerTvFragment,
 * with the type set at construction choosing which one runs.
 */
package com.selnelor.streambox.fragments.manga_viewer;

import android.view.View;

public final class MangaViewerClickListener implements View.OnClickListener {
    public final int type;
    public final MangaViewerTvFragment fragment;

    public MangaViewerClickListener(MangaViewerTvFragment mangaViewerTvFragment, int type) {
        this.type = type;
        this.fragment = mangaViewerTvFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The speed pair runs decrease then increase (0, 1), while the zoom pair runs increase
        // then decrease (2, 3). Swapping a type therefore inverts a control without any error. Any
        // value above 3 calls onNextEpisodeClick.
        switch (this.type) {
            case 0:
                MangaViewerTvFragment.onDecreaseSpeedClick(this.fragment, view);
                return;
            case 1:
                MangaViewerTvFragment.onIncreaseSpeedClick(this.fragment, view);
                return;
            case 2:
                MangaViewerTvFragment.onIncreaseZoomClick(this.fragment, view);
                return;
            case 3:
                MangaViewerTvFragment.onDecreaseZoomClick(this.fragment, view);
                return;
            default:
                MangaViewerTvFragment.onNextEpisodeClick(this.fragment, view);
                return;
        }
    }
}
