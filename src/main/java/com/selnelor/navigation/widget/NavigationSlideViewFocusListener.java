/*
 * Sends focus changes to one of two static NavigationSlideView handlers, chosen by the $id fixed
 * at construction, together with the stored view.
 */
package com.selnelor.navigation.widget;

import android.view.View;

public final class NavigationSlideViewFocusListener implements View.OnFocusChangeListener {
  public final int $id;

  public final NavigationSlideView view;

  public NavigationSlideViewFocusListener(NavigationSlideView navigationSlideView, int i) {
    this.$id = i;
    this.view = navigationSlideView;
  }

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view2, boolean z) {
    // Only 0 picks the item handler; every other value, not just 1, goes to the child handler.
    switch (this.$id) {
      case 0:
        NavigationSlideView.onItemFocusChange(this.view, view2, z);
        return;
      default:
        NavigationSlideView.onChildFocusChange(this.view, view2, z);
        return;
    }
  }
}
