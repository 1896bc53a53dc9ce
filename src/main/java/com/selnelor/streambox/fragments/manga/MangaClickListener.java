/*
 * Routes a click to one of four manga TV fragments, with each type naming both the fragment class
 * and the static method called on it.
 */
package com.selnelor.streambox.fragments.manga;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class MangaClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public MangaClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 2 call onRetryClick on the completed, new and ongoing fragments. Any other
        // value calls the upcoming fragment's handleClick. The stored fragment must match the
        // chosen branch, or the cast throws.
        switch (this.type) {
            case 0:
                MangaCompletedTvFragment.onRetryClick((MangaCompletedTvFragment) this.fragment, view);
                return;
            case 1:
                MangaNewTvFragment.onRetryClick((MangaNewTvFragment) this.fragment, view);
                return;
            case 2:
                MangaOngoingTvFragment.onRetryClick((MangaOngoingTvFragment) this.fragment, view);
                return;
            default:
                MangaUpcomingTvFragment.handleClick((MangaUpcomingTvFragment) this.fragment, view);
                return;
        }
    }
}
