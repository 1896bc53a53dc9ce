/*
 * Wraps the view tree of R.layout.fragment_search_provider_detail_tv as one object holding the
 * root ConstraintLayout, a header TextView, a VerticalGridView for results and the binding of the
 * included is_loading layout. The inflate overloads build the tree and hand its root to bind. Code
 * that already has the tree can call bind directly. Either bind returns an instance whose public
 * fields are all non-null, or it throws, so callers never see a half-filled binding.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class FragmentSearchProviderDetailTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIsLoadingTvBinding isLoading;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final VerticalGridView vgvResults;

  private FragmentSearchProviderDetailTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIsLoadingTvBinding isLoading, @NonNull TextView tvHeader,
      @NonNull VerticalGridView vgvResults) {
    this.rootView = rootView;
    this.isLoading = isLoading;
    this.tvHeader = tvHeader;
    this.vgvResults = vgvResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchProviderDetailTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchProviderDetailTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters. Attaching is done
    // by hand below, which keeps root pointing at the inflated layout rather than at the parent.
    View root = inflater.inflate(R.layout.fragment_search_provider_detail_tv, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchProviderDetailTvBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first id not found,
    // checked in the order is_loading, tv_header, vgv_results.
    missingId: {
      id = R.id.is_loading;
      View isLoading = ViewBindings.findChildViewById(rootView, id);
      if (isLoading == null) {
        break missingId;
      }
      // The included layout's view is wrapped in its own binding, and that binding becomes the
      // isLoading field.
      LayoutIsLoadingTvBinding binding_isLoading = LayoutIsLoadingTvBinding.bind(isLoading);

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vgv_results;
      VerticalGridView vgvResults = ViewBindings.findChildViewById(rootView, id);
      if (vgvResults == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentSearchProviderDetailTvBinding((ConstraintLayout) rootView, binding_isLoading,
          tvHeader, vgvResults);
    }
    // Turns the numeric id back into its resource name for the message. For example, a missing
    // tv_header is reported by name, and vgv_results is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
