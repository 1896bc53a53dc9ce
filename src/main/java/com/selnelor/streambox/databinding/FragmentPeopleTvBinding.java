/*
 * Binds the TV people layout to typed fields. Its filmography is a Leanback VerticalGridView
 * rather than a RecyclerView. inflate builds the tree from fragment_people_tv and delegates to
 * bind. bind resolves five required children and wraps the loading include in the TV loading
 * binding. bind is the only constructor path, so a returned object always has all fields set.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentPeopleTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  /**
   * A nested binding over the included loading layout, built from the View found under is_loading.
   */
  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final ImageView ivPeopleImage;

  @NonNull
  public final TextView tvPeopleName;

  @NonNull
  public final VerticalGridView vgvPeopleFilmography;

  /**
   * Only bind calls this, and only once every child has been found.
   */
  private FragmentPeopleTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull LayoutIsLoadingTvBinding isLoading,
      @NonNull ImageView ivPeopleImage, @NonNull TextView tvPeopleName,
      @NonNull VerticalGridView vgvPeopleFilmography) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.isLoading = isLoading;
    this.ivPeopleImage = ivPeopleImage;
    this.tvPeopleName = tvPeopleName;
    this.vgvPeopleFilmography = vgvPeopleFilmography;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root stays detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; attaching is left to the explicit addView,
    // which runs only when requested.
    View root = inflater.inflate(R.layout.fragment_people_tv, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleTvBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.is_loading;
      // The include is found as a generic View and wrapped at once, so it is bound before
      // iv_people_image is checked.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.iv_people_image;
      ImageView ivPeopleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImage == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      id = R.id.vgv_people_filmography;
      VerticalGridView vgvPeopleFilmography = ViewBindings.findChildViewById(rootView, id);
      if (vgvPeopleFilmography == null) {
        break missingId;
      }

      // Casting assumes fragment_people_tv has a ConstraintLayout root; any other root raises
      // ClassCastException.
      return new FragmentPeopleTvBinding((ConstraintLayout) rootView, barrier1, binding_isLoading,
          ivPeopleImage, tvPeopleName, vgvPeopleFilmography);
    }
    // id still holds the value assigned just before the failing lookup. With
    // vgv_people_filmography missing but everything earlier present, the message names
    // vgv_people_filmography.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
