/*
 * Dispatches a click to one of three static handlers. The target is held as an Object because one
 * branch takes an ImageView rather than a fragment.
 */
package com.selnelor.streambox.fragments.home;

import android.view.View;
import android.widget.ImageView;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Holds a HomeMobileFragment, a HomeTvFragment or an ImageView to match the type; nothing
     * checks the pairing until onClick casts it.
     */
    public final Object target;

    public HomeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 route to the mobile and TV fragment handlers; every other value passes the
        // target as an ImageView to onImageClick.
        switch (this.type) {
            case 0:
                HomeMobileFragment.handleClick((HomeMobileFragment) this.target, view);
                return;
            case 1:
                HomeTvFragment.handleClick((HomeTvFragment) this.target, view);
                return;
            default:
                HomeMobileFragment.onImageClick((ImageView) this.target, view);
                return;
        }
    }
}
