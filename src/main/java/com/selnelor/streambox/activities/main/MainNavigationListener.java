/*
 * One class serves two callback interfaces. For remote-config fetch completion, $id sends the task
 * to the mobile or the TV main activity. For bottom-navigation reselection, the item always goes
 * to the mobile activity. What target holds depends on which callback the instance is registered
 * for.
 */
package com.selnelor.streambox.activities.main;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class MainNavigationListener implements OnCompleteListener<Boolean>, NavigationBarView.OnItemReselectedListener {
  public final int $id;

  /**
   * Must be a FirebaseRemoteConfig when used for completion and a NavController when used for
   * reselection; a mismatch throws ClassCastException only when the callback fires.
   */
  public final Object target;

  public MainNavigationListener(Object target, int id) {
    this.$id = id;
    this.target = target;
  }

  @Override // com.google.android.gms.tasks.OnCompleteListener
  public void onComplete(Task task) {
    // Any $id other than 0 is treated as the TV activity case.
    switch (this.$id) {
      case 0:
        MainMobileActivity.onRemoteConfigFetched((FirebaseRemoteConfig) this.target, task);
        return;
      default:
        MainTvActivity.onRemoteConfigFetched((FirebaseRemoteConfig) this.target, task);
        return;
    }
  }

  @Override // com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener
  public void onNavigationItemReselected(MenuItem menuItem) {
    // This path ignores $id and always casts target to NavController.
    MainMobileActivity.onItemReselected((NavController) this.target, menuItem);
  }
}
