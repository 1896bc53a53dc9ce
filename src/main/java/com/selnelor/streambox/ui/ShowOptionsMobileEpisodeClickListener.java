/*
 * Forwards a click from the mobile show-options dialog, together with the Episode bound at
 * construction, to the dialog's primary episode handler for variant 0 or its secondary handler
 * otherwise.
 */
package com.selnelor.streambox.ui;

import android.view.View;

import com.selnelor.streambox.models.Episode;

public final class ShowOptionsMobileEpisodeClickListener implements View.OnClickListener {
    public final int variant;
    public final ShowOptionsMobileDialog dialog;
    public final Episode episode;

    public ShowOptionsMobileEpisodeClickListener(ShowOptionsMobileDialog showOptionsMobileDialog, Episode episode, int variant) {
        this.variant = variant;
        this.dialog = showOptionsMobileDialog;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ShowOptionsMobileDialog.onEpisodePrimaryClick(this.dialog, this.episode, view);
                return;
            // Negative and out-of-range variants also land on the secondary handler.
            default:
                ShowOptionsMobileDialog.onEpisodeSecondaryClick(this.dialog, this.episode, view);
                return;
        }
    }
}
