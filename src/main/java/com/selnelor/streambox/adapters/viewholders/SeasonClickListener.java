/*
 * Forwards clicks on a season row to the mobile or TV SeasonViewHolder handler, with the stored
 * layout and holder plus the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SeasonClickListener implements View.OnClickListener {
    public final int $id;
    public final SeasonViewHolder holder;
    public final ConstraintLayout layout;

    public SeasonClickListener(ConstraintLayout constraintLayout, SeasonViewHolder seasonViewHolder, int id) {
        this.$id = id;
        this.holder = seasonViewHolder;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 selects the mobile handler; any other value selects the TV one.
        if (this.$id != 0) {
            SeasonViewHolder.onSeasonTvClick(this.layout, this.holder, view);
        } else {
            SeasonViewHolder.onSeasonMobileClick(this.layout, this.holder, view);
        }
    }
}
