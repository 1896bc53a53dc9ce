/*
 * Routes a view click to the static handler of one of two show-list screens, chosen by a variant
 * number fixed when the listener is built.
 */
package com.selnelor.streambox.fragments.tv_shows;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class TvShowsFragmentClickListener implements View.OnClickListener {
    public final int variant;
    public final Fragment fragment;

    public TvShowsFragmentClickListener(Fragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException unless the stored fragment matches the
                // variant; any value other than 0 takes the TV path.
                TvShowsMobileFragment.handleClick((TvShowsMobileFragment) this.fragment, view);
                return;
            default:
                TvShowsTvFragment.handleClick((TvShowsTvFragment) this.fragment, view);
                return;
        }
    }
}
