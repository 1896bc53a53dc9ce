/*
 * Sends each click to a static handler of either the mobile or the TV cinema-movies fragment, as
 * chosen by the integer type given when the listener is built.
 */
package com.selnelor.streambox.fragments.cinema_movies;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class CinemaMoviesClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public CinemaMoviesClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the mobile handler and any other type falls to the TV one. The cast
        // throws ClassCastException if the stored fragment is not that class.
        switch (this.type) {
            case 0:
                CinemaMoviesMobileFragment.handleClick((CinemaMoviesMobileFragment) this.fragment, view);
                return;
            default:
                CinemaMoviesTvFragment.handleClick((CinemaMoviesTvFragment) this.fragment, view);
                return;
        }
    }
}
