/*
 * Binds the TV movie-cast section layout to a Leanback HorizontalGridView and a label. inflate
 * expands R.layout.content_movie_cast_tv and hands the root to bind. bind looks up both children
 * and either returns an instance or throws a NullPointerException naming the first missing id.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ContentMovieCastTvBinding implements ViewBinding 

{
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Leanback HorizontalGridView, so the assignment in bind throws ClassCastException if the
     * view under hgv_movie_cast is of another type.
     */
    @NonNull
    public final HorizontalGridView hgvMovieCast;

    @NonNull
    public final TextView tvMovieCastLabel;

    private ContentMovieCastTvBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalGridView hgvMovieCast, @NonNull TextView tvMovieCastLabel) {
        this.rootView = rootView;
        this.hgvMovieCast = hgvMovieCast;
        this.tvMovieCastLabel = tvMovieCastLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMovieCastTvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params; the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMovieCastTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root is returned; parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.content_movie_cast_tv, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMovieCastTvBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so a missing one can be reported by name.
        int id;
        // The grid is looked up before the label, so if both are absent the exception names
        // hgv_movie_cast.
        missingId: {
            id = R.id.hgv_movie_cast;
            HorizontalGridView hgvMovieCast = ViewBindings.findChildViewById(rootView, id);
            if (hgvMovieCast == null) {
                break missingId;
            }

            id = R.id.tv_movie_cast_label;
            TextView tvMovieCastLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMovieCastLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new ContentMovieCastTvBinding((ConstraintLayout) rootView, hgvMovieCast,
                    tvMovieCastLabel);
        }
        // Turns the numeric id left in id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
