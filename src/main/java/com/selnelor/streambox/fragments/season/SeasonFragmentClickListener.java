/*
 * Routes a view click to the static handler of one of two season screens, picked by a variant
 * number fixed at construction.
 */
package com.selnelor.streambox.fragments.season;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SeasonFragmentClickListener implements View.OnClickListener {
    public final int variant;
    public final Fragment fragment;

    public SeasonFragmentClickListener(Fragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException unless the stored fragment matches the
                // variant; every value but 0 goes to the TV handler.
                SeasonMobileFragment.handleClick((SeasonMobileFragment) this.fragment, view);
                return;
            default:
                SeasonTvFragment.handleClick((SeasonTvFragment) this.fragment, view);
                return;
        }
    }
}
