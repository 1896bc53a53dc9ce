/*
 * Wraps one of three actions on the manga viewer TV fragment in a Runnable, so the action can be
 * handed to anything that accepts a Runnable and run later against the captured fragment.
 */
package com.selnelor.streambox.fragments.manga_viewer;

public final class MangaViewerActionRunnable implements Runnable {
    public final int type;
    public final MangaViewerTvFragment fragment;

    public MangaViewerActionRunnable(MangaViewerTvFragment mangaViewerTvFragment, int type) {
        this.type = type;
        this.fragment = mangaViewerTvFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 calls requestViewerFocus, 1 calls hideControllerBar and any other value calls
        // hideChapterTitle. Each receives the fragment reference held since construction.
        switch (this.type) {
            case 0:
                MangaViewerTvFragment.requestViewerFocus(this.fragment);
                return;
            case 1:
                MangaViewerTvFragment.hideControllerBar(this.fragment);
                return;
            default:
                MangaViewerTvFragment.hideChapterTitle(this.fragment);
                return;
        }
    }
}
