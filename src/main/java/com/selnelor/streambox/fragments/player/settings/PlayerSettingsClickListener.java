/*
 * Routes clicks in the player settings views to three handlers that each take an item and its
 * owner. Both are held as Object and cast in each branch.
 */
package com.selnelor.streambox.fragments.player.settings;

import android.view.View;

public final class PlayerSettingsClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Holds a PlayerSettingsView.Item for types 0 and 1 and a PlayerSettingsView.Setting for any
     * other type.
     */
    public final Object item;
    /**
     * Holds a mobile or TV SettingViewHolder for types 0 and 1, and otherwise the
     * PlayerSettingsMobileView itself.
     */
    public final Object owner;

    public PlayerSettingsClickListener(int type, Object item, Object owner) {
        this.type = type;
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 targets the mobile holder, 1 the TV holder and any other value the mobile view's
        // onSettingClick. A mismatched item or owner throws ClassCastException at click time.
        switch (this.type) {
            case 0:
                PlayerSettingsMobileView.SettingViewHolder.onItemClick((PlayerSettingsView.Item) this.item, (PlayerSettingsMobileView.SettingViewHolder) this.owner, view);
                return;
            case 1:
                PlayerSettingsTvView.SettingViewHolder.onItemClick((PlayerSettingsView.Item) this.item, (PlayerSettingsTvView.SettingViewHolder) this.owner, view);
                return;
            default:
                PlayerSettingsMobileView.onSettingClick((PlayerSettingsView.Setting) this.item, (PlayerSettingsMobileView) this.owner, view);
                return;
        }
    }
}
