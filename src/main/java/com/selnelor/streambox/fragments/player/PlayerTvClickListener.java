/*
 * Routes clicks on the TV player to one of three static handlers on a PlayerTvFragment, using the
 * type given at construction.
 */
package com.selnelor.streambox.fragments.player;

import android.view.View;

public final class PlayerTvClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerTvFragment fragment;

    public PlayerTvClickListener(PlayerTvFragment playerTvFragment, int type) {
        this.type = type;
        this.fragment = playerTvFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls the primary handler, 1 the secondary and anything else the tertiary. The
        // fragment field is typed, so no branch can fail on a cast.
        switch (this.type) {
            case 0:
                PlayerTvFragment.handlePrimaryClick(this.fragment, view);
                return;
            case 1:
                PlayerTvFragment.handleSecondaryClick(this.fragment, view);
                return;
            default:
                PlayerTvFragment.handleTertiaryClick(this.fragment, view);
                return;
        }
    }
}
