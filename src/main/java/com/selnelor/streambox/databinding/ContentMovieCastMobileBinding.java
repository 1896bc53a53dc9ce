/*
 * Binds the mobile movie-cast section layout to its RecyclerView list and label. inflate expands
 * R.layout.content_movie_cast_mobile and hands the root to bind. bind finds both children, or
 * throws a NullPointerException naming the first absent id, so an instance never holds a null
 * view.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ContentMovieCastMobileBinding implements ViewBinding 

{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMovieCast;

    @NonNull
    public final TextView tvMovieCastLabel;

    private ContentMovieCastMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvMovieCast, @NonNull TextView tvMovieCastLabel) {
        this.rootView = rootView;
        this.rvMovieCast = rvMovieCast;
        this.tvMovieCastLabel = tvMovieCastLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMovieCastMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMovieCastMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root is returned; parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.content_movie_cast_mobile, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMovieCastMobileBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so a missing one can be reported by name.
        int id;
        // The list is looked up before the label, so if both are missing, the error names
        // rv_movie_cast.
        missingId: {
            id = R.id.rv_movie_cast;
            RecyclerView rvMovieCast = ViewBindings.findChildViewById(rootView, id);
            if (rvMovieCast == null) {
                break missingId;
            }

            id = R.id.tv_movie_cast_label;
            TextView tvMovieCastLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMovieCastLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ContentMovieCastMobileBinding((ConstraintLayout) rootView, rvMovieCast,
                    tvMovieCastLabel);
        }
        // Converts the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
