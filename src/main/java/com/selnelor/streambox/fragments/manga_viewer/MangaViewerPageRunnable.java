/*
 * Defers a page-specific action on the manga viewer fragment. The page index is captured when the
 * runnable is built and handed to showPage or scrollThumbnailsTo when it runs.
 */
package com.selnelor.streambox.fragments.manga_viewer;

public final class MangaViewerPageRunnable implements Runnable {
    public final int type;
    public final int page;
    public final MangaViewerTvFragment fragment;

    public MangaViewerPageRunnable(MangaViewerTvFragment mangaViewerTvFragment, int page, int type) {
        this.type = type;
        this.fragment = mangaViewerTvFragment;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 calls showPage and any other type calls scrollThumbnailsTo. The page is not
        // range-checked here, so bounds handling is left to the called method.
        switch (this.type) {
            case 0:
                MangaViewerTvFragment.showPage(this.fragment, this.page);
                return;
            default:
                MangaViewerTvFragment.scrollThumbnailsTo(this.fragment, this.page);
                return;
        }
    }
}
