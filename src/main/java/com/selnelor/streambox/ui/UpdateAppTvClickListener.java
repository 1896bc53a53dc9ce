/*
 * Routes clicks in the TV update dialog: variant 0 goes to the guideline handler, 1 to cancel and
 * any other value to update, each receiving the dialog and the clicked view.
 */
package com.selnelor.streambox.ui;

import android.view.View;

public final class UpdateAppTvClickListener implements View.OnClickListener {
    public final int variant;
    public final UpdateAppTvDialog dialog;

    public UpdateAppTvClickListener(UpdateAppTvDialog updateAppTvDialog, int variant) {
        this.variant = variant;
        this.dialog = updateAppTvDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                UpdateAppTvDialog.guidelineClick(this.dialog, view);
                return;
            case 1:
                UpdateAppTvDialog.cancelClick(this.dialog, view);
                return;
            default:
                UpdateAppTvDialog.updateClick(this.dialog, view);
                return;
        }
    }
}
