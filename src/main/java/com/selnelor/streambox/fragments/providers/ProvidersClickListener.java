/*
 * Sends a click either to the mobile providers fragment's handleClick or to the TV providers
 * fragment's onRetryClick, depending on the stored type.
 */
package com.selnelor.streambox.fragments.providers;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ProvidersClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public ProvidersClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects the mobile handler and all other values cast the fragment to
        // ProvidersTvFragment, so that pairing must hold.
        switch (this.type) {
            case 0:
                ProvidersMobileFragment.handleClick((ProvidersMobileFragment) this.fragment, view);
                return;
            default:
                ProvidersTvFragment.onRetryClick((ProvidersTvFragment) this.fragment, view);
                return;
        }
    }
}
