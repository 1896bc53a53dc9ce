/*
 * Binds the TV navigation menu header layout, whose root is a NavigationSlideHeaderView, to an
 * icon and two text views. inflate expands R.layout.content_header_menu_main_tv and passes the
 * root to bind. bind looks up the three children in order and throws a NullPointerException naming
 * the first one that is absent. getRoot returns the header view itself, typed as
 * NavigationSlideHeaderView.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.navigation.widget.NavigationSlideHeaderView;
import com.selnelor.streambox.R;

public final class ContentHeaderMenuMainTvBinding implements ViewBinding 

{
    /**
     * Typed as NavigationSlideHeaderView, so getRoot gives callers the header widget without a
     * cast.
     */
    @NonNull
    private final NavigationSlideHeaderView rootView;

    @NonNull
    public final ImageView ivNavigationHeaderIcon;

    @NonNull
    public final TextView tvNavigationHeaderSubtitle;

    @NonNull
    public final TextView tvNavigationHeaderTitle;

    private ContentHeaderMenuMainTvBinding(@NonNull NavigationSlideHeaderView rootView,
            @NonNull ImageView ivNavigationHeaderIcon,
            @NonNull TextView tvNavigationHeaderSubtitle,
            @NonNull TextView tvNavigationHeaderTitle) {
        this.rootView = rootView;
        this.ivNavigationHeaderIcon = ivNavigationHeaderIcon;
        this.tvNavigationHeaderSubtitle = tvNavigationHeaderSubtitle;
        this.tvNavigationHeaderTitle = tvNavigationHeaderTitle;
    }

    @Override
    @NonNull
    public NavigationSlideHeaderView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHeaderMenuMainTvBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHeaderMenuMainTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root comes back; parent only supplies
        // layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.content_header_menu_main_tv, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentHeaderMenuMainTvBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so a missing one can be reported by name.
        int id;
        // Lookups run icon, subtitle, title; if several are missing, the exception names the
        // earliest one in that order.
        missingId: {
            id = R.id.iv_navigation_header_icon;
            ImageView ivNavigationHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNavigationHeaderIcon == null) {
                break missingId;
            }

            id = R.id.tv_navigation_header_subtitle;
            TextView tvNavigationHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_navigation_header_title;
            TextView tvNavigationHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationHeaderTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // NavigationSlideHeaderView.
            return new ContentHeaderMenuMainTvBinding((NavigationSlideHeaderView) rootView,
                    ivNavigationHeaderIcon, tvNavigationHeaderSubtitle, tvNavigationHeaderTitle);
        }
        // Reports the missing view by its full resource name rather than its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
