/*
 * Forwards a view click to handleClick on the mobile or the TV movie fragment, depending on the
 * type chosen at construction.
 */
package com.selnelor.streambox.fragments.movie;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class MovieClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public MovieClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the mobile fragment; every other type casts the stored Fragment to
        // MovieTvFragment, which throws if the pairing is wrong.
        switch (this.type) {
            case 0:
                MovieMobileFragment.handleClick((MovieMobileFragment) this.fragment, view);
                return;
            default:
                MovieTvFragment.handleClick((MovieTvFragment) this.fragment, view);
                return;
        }
    }
}
