/*
 * Passes a view click to the static handleClick of the genre fragment that matches the type: the
 * mobile variant for 0, the TV variant otherwise.
 */
package com.selnelor.streambox.fragments.genre;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class GenreClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public GenreClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is held as a plain Fragment, so the type and fragment pairing is only
        // checked by this cast when a click arrives.
        switch (this.type) {
            case 0:
                GenreMobileFragment.handleClick((GenreMobileFragment) this.fragment, view);
                return;
            default:
                GenreTvFragment.handleClick((GenreTvFragment) this.fragment, view);
                return;
        }
    }
}
