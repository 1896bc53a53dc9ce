/*
 * Passes NavController destination changes to a static MainTvActivity handler, along with the
 * activity and the controller captured at construction.
 */
package com.selnelor.streambox.activities.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class MainTvDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainTvActivity activity;
    public final NavController navController;

    public MainTvDestinationListener(NavController navController, MainTvActivity mainTvActivity) {
        this.activity = mainTvActivity;
        this.navController = navController;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle bundle) {
        // Passes the stored controller and the one Android reports as separate arguments, so the
        // handler gets both alongside the destination and its arguments bundle.
        MainTvActivity.onDestinationChanged(this.activity, this.navController, controller, navDestination, bundle);
    }
}
