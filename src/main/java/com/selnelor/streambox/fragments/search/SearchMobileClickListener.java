/*
 * Routes clicks to two handlers on the mobile search fragment or to a retry handler on a
 * provider-detail TV fragment. The field is a plain Fragment so it can hold either class.
 */
package com.selnelor.streambox.fragments.search;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SearchMobileClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public SearchMobileClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls handleClick and 1 calls handleViewClick, both on SearchMobileFragment. Any other
        // value casts to SearchProviderDetailTvFragment and calls onRetryClick.
        switch (this.type) {
            case 0:
                SearchMobileFragment.handleClick((SearchMobileFragment) this.fragment, view);
                return;
            case 1:
                SearchMobileFragment.handleViewClick((SearchMobileFragment) this.fragment, view);
                return;
            default:
                SearchProviderDetailTvFragment.onRetryClick((SearchProviderDetailTvFragment) this.fragment, view);
                return;
        }
    }
}
