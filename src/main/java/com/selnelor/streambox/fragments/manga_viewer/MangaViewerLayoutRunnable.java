/*
 * Carries a fragment and a thumbnail LinearLayout into a Runnable that calls either
 * focusCurrentThumbnail or focusCurrentThumbnailLater on the fragment.
 */
package com.selnelor.streambox.fragments.manga_viewer;

import android.widget.LinearLayout;

public final class MangaViewerLayoutRunnable implements Runnable {
    public final int type;
    public final LinearLayout layout;
    public final MangaViewerTvFragment fragment;

    public MangaViewerLayoutRunnable(MangaViewerTvFragment mangaViewerTvFragment, LinearLayout linearLayout, int type) {
        this.type = type;
        this.fragment = mangaViewerTvFragment;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 calls focusCurrentThumbnail and every other value calls
        // focusCurrentThumbnailLater. Both get the same layout reference captured at construction.
        switch (this.type) {
            case 0:
                MangaViewerTvFragment.focusCurrentThumbnail(this.fragment, this.layout);
                return;
            default:
                MangaViewerTvFragment.focusCurrentThumbnailLater(this.fragment, this.layout);
                return;
        }
    }
}
