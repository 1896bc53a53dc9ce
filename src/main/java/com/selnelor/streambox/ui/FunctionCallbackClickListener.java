/*
 * Runs a click through one of three static handlers, each given the stored Kotlin Function1
 * callback: the primary or secondary button of SubRemindTvDialog for variants 0 and 1, and the
 * action button of UpdateAppMobileDialog for any other value.
 */
package com.selnelor.streambox.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FunctionCallbackClickListener implements View.OnClickListener {
    public final int variant;
    public final Function1 callback;

    public FunctionCallbackClickListener(int variant, Function1 function1) {
        this.variant = variant;
        this.callback = function1;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SubRemindTvDialog.onPrimaryButtonClick(this.callback, view);
                return;
            case 1:
                SubRemindTvDialog.onSecondaryButtonClick(this.callback, view);
                return;
            default:
                UpdateAppMobileDialog.onActionButtonClick(this.callback, view);
                return;
        }
    }
}
