/*
 * Binds the TV player-controller layout to typed view references, following the same
 * inflate-then-bind path as its mobile counterpart. inflate expands
 * R.layout.content_exo_controller_tv and hands the root to bind. bind looks up each required child
 * in a fixed order and either returns a fully populated instance or throws a NullPointerException
 * naming the first missing id. Fields are final and assigned only in the private constructor,
 * which bind alone calls.
 */
package com.selnelor.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnelor.streambox.R;

public final class ContentExoControllerTvBinding implements ViewBinding 

{
    /**
     * Returned by getRoot; bind fills it with the same cast root that is also stored in
     * clExoController.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnExoAspectRatio;

    @NonNull
    public final ImageView btnExoExternalPlayer;

    @NonNull
    public final ImageView btnExoNext;

    /**
     * Holds the root view itself rather than a child found by id, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout clExoController;

    @NonNull
    public final ConstraintLayout exoBottomBar;

    @NonNull
    public final View exoControlsBackground;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageView exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageView exoSettings;

    @NonNull
    public final TextView tvExoSubtitle;

    @NonNull
    public final TextView tvExoTitle;

    @NonNull
    public final TextView tvTimeSeparator;

    /**
     * Private, so instances exist only after bind has checked every view against null.
     */
    private ContentExoControllerTvBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnExoAspectRatio, @NonNull ImageView btnExoExternalPlayer,
            @NonNull ImageView btnExoNext, @NonNull ConstraintLayout clExoController,
            @NonNull ConstraintLayout exoBottomBar, @NonNull View exoControlsBackground,
            @NonNull TextView exoDuration, @NonNull ImageView exoPlayPause,
            @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
            @NonNull ImageView exoSettings, @NonNull TextView tvExoSubtitle,
            @NonNull TextView tvExoTitle, @NonNull TextView tvTimeSeparator) {
        this.rootView = rootView;
        this.btnExoAspectRatio = btnExoAspectRatio;
        this.btnExoExternalPlayer = btnExoExternalPlayer;
        this.btnExoNext = btnExoNext;
        this.clExoController = clExoController;
        this.exoBottomBar = exoBottomBar;
        this.exoControlsBackground = exoControlsBackground;
        this.exoDuration = exoDuration;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoSettings = exoSettings;
        this.tvExoSubtitle = tvExoSubtitle;
        this.tvExoTitle = tvExoTitle;
        this.tvTimeSeparator = tvTimeSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentExoControllerTvBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params; the caller is responsible for
        // adding getRoot() to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExoControllerTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root even when a
        // parent is given; the parent only supplies layout params here.
        View root = inflater.inflate(R.layout.content_exo_controller_tv, parent, false);
        // A true attachToParent needs a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExoControllerTvBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so a missing one can be reported by name.
        int id;
        // Every missing view breaks to the throw after this block, and id still holds the id of
        // that view. For example, if the title and the next button are both absent, the error
        // names btn_exo_next, because it is looked up first.
        missingId: {
            id = R.id.btn_exo_aspect_ratio;
            ImageView btnExoAspectRatio = ViewBindings.findChildViewById(rootView, id);
            if (btnExoAspectRatio == null) {
                break missingId;
            }

            id = R.id.btn_exo_external_player;
            ImageView btnExoExternalPlayer = ViewBindings.findChildViewById(rootView, id);
            if (btnExoExternalPlayer == null) {
                break missingId;
            }

            id = R.id.btn_exo_next;
            ImageView btnExoNext = ViewBindings.findChildViewById(rootView, id);
            if (btnExoNext == null) {
                break missingId;
            }

            // The root serves as the controller layout, so no lookup is done. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clExoController = (ConstraintLayout) rootView;

            // Ids from the Media3 UI library's R class, so these views carry the ids that
            // library's player controller looks for in a custom controller layout.
            id = androidx.media3.ui.R.id.exo_bottom_bar;
            ConstraintLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (exoBottomBar == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_controls_background;
            View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
            if (exoControlsBackground == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_duration;
            TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_play_pause;
            ImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayPause == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_position;
            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_progress;
            // A view with this id that is not a DefaultTimeBar makes the assignment throw
            // ClassCastException; the null check covers only an absent id.
            DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_settings;
            ImageView exoSettings = ViewBindings.findChildViewById(rootView, id);
            if (exoSettings == null) {
                break missingId;
            }

            id = R.id.tv_exo_subtitle;
            TextView tvExoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExoSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_exo_title;
            TextView tvExoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExoTitle == null) {
                break missingId;
            }

            id = R.id.tv_time_separator;
            TextView tvTimeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSeparator == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so it and clExoController refer to one
            // object.
            return new ContentExoControllerTvBinding((ConstraintLayout) rootView, btnExoAspectRatio,
                    btnExoExternalPlayer, btnExoNext, clExoController, exoBottomBar,
                    exoControlsBackground, exoDuration, exoPlayPause, exoPosition, exoProgress,
                    exoSettings, tvExoSubtitle, tvExoTitle, tvTimeSeparator);
        }
        // Turns the numeric id into its package:type/entry name so the exception says which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
