/*
 * Forwards clicks on a person row to the mobile or TV PeopleViewHolder handler, with the stored
 * layout and holder plus the clicked view.
 */
package com.selnelor.streambox.adapters.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PeopleClickListener implements View.OnClickListener {
    public final int $id;
    public final PeopleViewHolder holder;
    public final ConstraintLayout layout;

    public PeopleClickListener(ConstraintLayout constraintLayout, PeopleViewHolder peopleViewHolder, int id) {
        this.$id = id;
        this.holder = peopleViewHolder;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$id;
        // Only 0 selects the mobile handler; any other id goes to the TV one.
        if (i == 0) {
            PeopleViewHolder.onPeopleMobileClick(this.layout, this.holder, view);
        } else {
            PeopleViewHolder.onPeopleTvClick(this.layout, this.holder, view);
        }
    }
}
