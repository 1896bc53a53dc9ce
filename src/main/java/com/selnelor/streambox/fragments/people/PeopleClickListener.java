/*
 * Routes a click either to the mobile people fragment's handleClick or to the TV people fragment's
 * reloadPeople, chosen by the stored type.
 */
package com.selnelor.streambox.fragments.people;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class PeopleClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public PeopleClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects handleClick on the mobile fragment. Any other value casts to PeopleTvFragment
        // and calls reloadPeople, not a handleClick.
        switch (this.type) {
            case 0:
                PeopleMobileFragment.handleClick((PeopleMobileFragment) this.fragment, view);
                return;
            default:
                PeopleTvFragment.reloadPeople((PeopleTvFragment) this.fragment, view);
                return;
        }
    }
}
