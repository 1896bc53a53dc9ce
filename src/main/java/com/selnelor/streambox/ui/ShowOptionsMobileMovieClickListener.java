/*
 * Forwards a click from the mobile show-options dialog, with the Movie bound at construction, to
 * one of the dialog's three movie handlers: primary for variant 0, secondary for 1, tertiary for
 * any other value.
 */
package com.selnelor.streambox.ui;

import android.view.View;

import com.selnelor.streambox.models.Movie;

public final class ShowOptionsMobileMovieClickListener implements View.OnClickListener {
    public final int variant;
    public final ShowOptionsMobileDialog dialog;
    public final Movie movie;

    public ShowOptionsMobileMovieClickListener(ShowOptionsMobileDialog showOptionsMobileDialog, Movie movie, int variant) {
        this.variant = variant;
        this.dialog = showOptionsMobileDialog;
        this.movie = movie;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ShowOptionsMobileDialog.onMoviePrimaryClick(this.dialog, this.movie, view);
                return;
            case 1:
                ShowOptionsMobileDialog.onMovieSecondaryClick(this.dialog, this.movie, view);
                return;
            // Negative and out-of-range variants also land on the tertiary handler.
            default:
                ShowOptionsMobileDialog.onMovieTertiaryClick(this.dialog, this.movie, view);
                return;
        }
    }
}
