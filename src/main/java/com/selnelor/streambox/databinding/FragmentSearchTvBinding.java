/*
 * Binds R.layout.fragment_search_tv: a clear-button ImageView, an inner ConstraintLayout, a
 * SearchEditText, a RecyclerView and the included is_loading layout, all under a ConstraintLayout
 * root. inflate creates the tree and passes it on to bind. bind resolves each child by id in a
 * fixed order and builds the binding only when all five are found; otherwise it throws, naming the
 * first one that was absent.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.SearchEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentSearchTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearchClear;

  /**
   * A nested ConstraintLayout found by id, distinct from the private rootView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final SearchEditText etSearch;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final RecyclerView rvSearch;

  private FragmentSearchTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearchClear, @NonNull ConstraintLayout clSearch,
      @NonNull SearchEditText etSearch, @NonNull LayoutIsLoadingTvBinding isLoading,
      @NonNull RecyclerView rvSearch) {
    this.rootView = rootView;
    this.btnSearchClear = btnSearchClear;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.isLoading = isLoading;
    this.rvSearch = rvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is the layout's own
    // root, which bind needs; parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_search_tv, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTvBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_search_clear, cl_search, et_search, is_loading, rv_search. For example, if
    // et_search is absent, the first two are found, the block breaks with id still set to
    // et_search, and rv_search is never searched.
    missingId: {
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
      SearchEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // Wraps the found view in the nested loading binding, exposed as isLoading.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new FragmentSearchTvBinding((ConstraintLayout) rootView, btnSearchClear, clSearch,
          etSearch, binding_isLoading, rvSearch);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
