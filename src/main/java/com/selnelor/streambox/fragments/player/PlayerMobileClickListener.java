/*
 * Routes clicks on the mobile player to one of three static handlers on a single
 * PlayerMobileFragment. The type fixed at construction decides the handler.
 */
package com.selnelor.streambox.fragments.player;

import android.view.View;

public final class PlayerMobileClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerMobileFragment fragment;

    public PlayerMobileClickListener(PlayerMobileFragment playerMobileFragment, int type) {
        this.type = type;
        this.fragment = playerMobileFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls handlePrimaryClick, 1 calls handleSecondaryClick and every other value calls
        // handleTertiaryClick. No cast is needed because the field is already typed as
        // PlayerMobileFragment.
        switch (this.type) {
            case 0:
                PlayerMobileFragment.handlePrimaryClick(this.fragment, view);
                return;
            case 1:
                PlayerMobileFragment.handleSecondaryClick(this.fragment, view);
                return;
            default:
                PlayerMobileFragment.handleTertiaryClick(this.fragment, view);
                return;
        }
    }
}
