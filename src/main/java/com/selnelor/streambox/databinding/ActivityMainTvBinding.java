/*
 * Binds the activity_main_tv layout. inflate builds the view tree and hands its root to bind. bind
 * finds the NavigationSlideView and the FragmentContainerView by id, or throws a
 * NullPointerException naming the first one that is absent. The binding keeps the root and both
 * children in final fields, so callers reach them without more lookups.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.navigation.widget.NavigationSlideView;
import com.selnelor.streambox.R;

public final class ActivityMainTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationSlideView navMain;

  @NonNull
  public final FragmentContainerView navMainFragment;

  private ActivityMainTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationSlideView navMain, @NonNull FragmentContainerView navMainFragment) {
    this.rootView = rootView;
    this.navMain = navMain;
    this.navMainFragment = navMainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params; the attach happens
    // on the next line, and passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_main_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTvBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so with nav_main found but nav_main_fragment absent,
    // the break leaves id at nav_main_fragment and the message ends with that resource name.
    missingId: {
      id = R.id.nav_main;
      NavigationSlideView navMain = ViewBindings.findChildViewById(rootView, id);
      if (navMain == null) {
        break missingId;
      }

      id = R.id.nav_main_fragment;
      FragmentContainerView navMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (navMainFragment == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws ClassCastException, a check
      // reached only once both children exist.
      return new ActivityMainTvBinding((ConstraintLayout) rootView, navMain, navMainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
