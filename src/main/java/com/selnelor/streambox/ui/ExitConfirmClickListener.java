/*
 * Sends a click in the exit-confirmation dialog to its cancel handler for variant 0 and to its
 * confirm-exit handler for every other value, with the dialog fixed at construction.
 */
package com.selnelor.streambox.ui;

import android.view.View;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final int variant;
    public final ExitConfirmDialog dialog;

    public ExitConfirmClickListener(ExitConfirmDialog exitConfirmDialog, int variant) {
        this.variant = variant;
        this.dialog = exitConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ExitConfirmDialog.onCancelClicked(this.dialog, view);
                return;
            default:
                ExitConfirmDialog.onConfirmExitClicked(this.dialog, view);
                return;
        }
    }
}
