/*
 * Forwards a view click to a static handler on either the mobile or the TV anime fragment, chosen
 * by the type fixed at construction.
 */
package com.selnelor.streambox.fragments.anime;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class AnimeClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public AnimeClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 selects the mobile handler and every other value the TV one. If the stored
        // fragment is not the class that branch expects, its cast throws here, at click time.
        switch (this.type) {
            case 0:
                AnimeMobileFragment.handleClick((AnimeMobileFragment) this.fragment, view);
                return;
            default:
                AnimeTvFragment.handleClick((AnimeTvFragment) this.fragment, view);
                return;
        }
    }
}
