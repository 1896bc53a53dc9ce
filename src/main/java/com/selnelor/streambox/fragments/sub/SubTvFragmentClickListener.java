/*
 * Sends a click from a SubTVFragment to one of its two static handlers, retry for variant 0 and
 * check-button for every other value, so a single listener class covers both buttons.
 */
package com.selnelor.streambox.fragments.sub;

import android.view.View;

public final class SubTvFragmentClickListener implements View.OnClickListener {
    public final int variant;
    public final SubTVFragment fragment;

    public SubTvFragmentClickListener(SubTVFragment subTVFragment, int variant) {
        this.variant = variant;
        this.fragment = subTVFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SubTVFragment.onRetryClick(this.fragment, view);
                return;
            default:
                SubTVFragment.onCheckButtonClick(this.fragment, view);
                return;
        }
    }
}
