/*
 * Forwards a click from the TV show-options dialog, with the Movie bound at construction, to one
 * of the dialog's three movie handlers: primary for variant 0, secondary for 1, tertiary for any
 * other value.
 */
package com.selnelor.streambox.ui;

import android.view.View;

import com.selnelor.streambox.models.Movie;

public final class ShowOptionsTvMovieClickListener implements View.OnClickListener {
    public final int variant;
    public final ShowOptionsTvDialog dialog;
    public final Movie movie;

    public ShowOptionsTvMovieClickListener(ShowOptionsTvDialog showOptionsTvDialog, Movie movie, int variant) {
        this.variant = variant;
        this.dialog = showOptionsTvDialog;
        this.movie = movie;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ShowOptionsTvDialog.onMoviePrimaryClick(this.dialog, this.movie, view);
                return;
            case 1:
                ShowOptionsTvDialog.onMovieSecondaryClick(this.dialog, this.movie, view);
                return;
            // Negative and out-of-range variants also land on the tertiary handler.
            default:
                ShowOptionsTvDialog.onMovieTertiaryClick(this.dialog, this.movie, view);
                return;
        }
    }
}
