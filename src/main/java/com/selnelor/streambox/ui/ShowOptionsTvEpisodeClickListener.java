/*
 * Forwards a click from the TV show-options dialog, together with the Episode bound at
 * construction, to the dialog's primary episode handler for variant 0 or its secondary handler
 * otherwise.
 */
package com.selnelor.streambox.ui;

import android.view.View;

import com.selnelor.streambox.models.Episode;

public final class ShowOptionsTvEpisodeClickListener implements View.OnClickListener {
    public final int variant;
    public final ShowOptionsTvDialog dialog;
    public final Episode episode;

    public ShowOptionsTvEpisodeClickListener(ShowOptionsTvDialog showOptionsTvDialog, Episode episode, int variant) {
        this.variant = variant;
        this.dialog = showOptionsTvDialog;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ShowOptionsTvDialog.onEpisodePrimaryClick(this.dialog, this.episode, view);
                return;
            // Negative and out-of-range variants also land on the secondary handler.
            default:
                ShowOptionsTvDialog.onEpisodeSecondaryClick(this.dialog, this.episode, view);
                return;
        }
    }
}
