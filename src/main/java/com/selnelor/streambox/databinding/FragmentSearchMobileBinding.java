/*
 * Binds the mobile search layout to typed fields: a clear button, an inner ConstraintLayout, the
 * search EditText, a search icon, a loading include and a results RecyclerView. inflate builds
 * fragment_search_mobile and hands the root to bind. bind looks up the six ids in order and wraps
 * the loading include in LayoutIsLoadingMobileBinding. It throws at the first missing id, so every
 * field of a returned binding is non-null.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentSearchMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearchClear;

  /**
   * A ConstraintLayout child found by the cl_search id; it is separate from the private root,
   * which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView icSearch;

  /**
   * Holds the nested loading binding, not a View.
   */
  @NonNull
  public final LayoutIsLoadingMobileBinding isLoading;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Private, so an instance exists only after bind has found all six children.
   */
  private FragmentSearchMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearchClear, @NonNull ConstraintLayout clSearch,
      @NonNull EditText etSearch, @NonNull ImageView icSearch,
      @NonNull LayoutIsLoadingMobileBinding isLoading, @NonNull RecyclerView rvSearch) {
    this.rootView = rootView;
    this.btnSearchClear = btnSearchClear;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.icSearch = icSearch;
    this.isLoading = isLoading;
    this.rvSearch = rvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params, and the attach is left to
    // addView.
    View root = inflater.inflate(R.layout.fragment_search_mobile, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMobileBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run from btn_search_clear to rv_search, and only the first missing id is reported.
      id = R.id.btn_search_clear;
      ImageView btnSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClear == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.is_loading;
      // Found as a plain View, then wrapped by the nested binding before rv_search is looked up.
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      LayoutIsLoadingMobileBinding binding_isLoading = LayoutIsLoadingMobileBinding.bind(isLoading);

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout, in addition to the
      // cl_search child.
      return new FragmentSearchMobileBinding((ConstraintLayout) rootView, btnSearchClear, clSearch,
          etSearch, icSearch, binding_isLoading, rvSearch);
    }
    // If only rv_search is absent, all earlier lookups pass and id still holds rv_search, whose
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
