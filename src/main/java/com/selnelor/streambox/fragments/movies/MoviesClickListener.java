/*
 * Forwards a view click to handleClick on the mobile or the TV movies fragment, depending on the
 * type chosen at construction.
 */
package com.selnelor.streambox.fragments.movies;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class MoviesClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public MoviesClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 casts to the mobile fragment and all other values to the TV fragment. A
        // mismatched fragment fails this cast only when clicked.
        switch (this.type) {
            case 0:
                MoviesMobileFragment.handleClick((MoviesMobileFragment) this.fragment, view);
                return;
            default:
                MoviesTvFragment.handleClick((MoviesTvFragment) this.fragment, view);
                return;
        }
    }
}
