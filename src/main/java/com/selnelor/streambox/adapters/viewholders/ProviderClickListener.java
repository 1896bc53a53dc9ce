/*
 * Forwards clicks on a provider row to a ProviderViewHolder handler, passing the holder before the
 * layout, in the reverse of most sibling listeners.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProviderClickListener implements View.OnClickListener {
    public final int $id;
    public final ProviderViewHolder holder;
    public final ConstraintLayout layout;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This test is inverted: 0 selects the TV handler and any non-zero id selects the mobile
        // one.
        if (this.$id != 0) {
            ProviderViewHolder.onMobileItemClick(this.holder, this.layout, view);
        } else {
            ProviderViewHolder.onTvItemClick(this.holder, this.layout, view);
        }
    }

    public ProviderClickListener(ProviderViewHolder providerViewHolder, ConstraintLayout constraintLayout, int id) {
        this.$id = id;
        this.holder = providerViewHolder;
        this.layout = constraintLayout;
    }
}
