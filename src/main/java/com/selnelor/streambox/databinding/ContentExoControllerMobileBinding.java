/*
 * Binds the mobile player-controller layout to typed view references. Either inflate overload
 * expands R.layout.content_exo_controller_mobile and passes the root to bind. bind can also be
 * called directly on a view that was inflated elsewhere. It finds each required child by id and
 * builds an instance, or throws a NullPointerException naming the first id it could not find.
 * Because of this, no instance ever holds a null field. All fields are final and are set once by
 * the private constructor, which only bind calls.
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

public final class ContentExoControllerMobileBinding implements ViewBinding 

{
    /**
     * Same object as clExoController, because bind casts the one rootView for both; getRoot
     * returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnExoAspectRatio;

    @NonNull
    public final ImageView btnExoBack;

    /**
     * Not found by id: this is the root view itself cast to ConstraintLayout, so it is the same
     * object as rootView.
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
    public final ImageView exoFfwd;

    @NonNull
    public final ImageView exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageView exoRew;

    @NonNull
    public final ImageView exoSettings;

    @NonNull
    public final TextView tvExoSubtitle;

    @NonNull
    public final TextView tvExoTitle;

    @NonNull
    public final TextView tvTimeSeparator;

    /**
     * Private, so the only way to get an instance is through bind, after every view has passed its
     * null check.
     */
    private ContentExoControllerMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnExoAspectRatio, @NonNull ImageView btnExoBack,
            @NonNull ConstraintLayout clExoController, @NonNull ConstraintLayout exoBottomBar,
            @NonNull View exoControlsBackground, @NonNull TextView exoDuration,
            @NonNull ImageView exoFfwd, @NonNull ImageView exoPlayPause,
            @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
            @NonNull ImageView exoRew, @NonNull ImageView exoSettings,
            @NonNull TextView tvExoSubtitle, @NonNull TextView tvExoTitle,
            @NonNull TextView tvTimeSeparator) {
        this.rootView = rootView;
        this.btnExoAspectRatio = btnExoAspectRatio;
        this.btnExoBack = btnExoBack;
        this.clExoController = clExoController;
        this.exoBottomBar = exoBottomBar;
        this.exoControlsBackground = exoControlsBackground;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoRew = exoRew;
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
    public static ContentExoControllerMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExoControllerMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. The parent is still used to build that root's layout params, and attaching, when
        // asked for, happens in the next step.
        View root = inflater.inflate(R.layout.content_exo_controller_mobile, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExoControllerMobileBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up, so a missing one can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, and only a complete set
        // of views reaches the return inside. The lookups run in this order, so when several views
        // are missing, the error names the first one in this sequence.
        missingId: {
            id = R.id.btn_exo_aspect_ratio;
            ImageView btnExoAspectRatio = ViewBindings.findChildViewById(rootView, id);
            if (btnExoAspectRatio == null) {
                break missingId;
            }

            id = R.id.btn_exo_back;
            ImageView btnExoBack = ViewBindings.findChildViewById(rootView, id);
            if (btnExoBack == null) {
                break missingId;
            }

            // No lookup is needed because the root is the controller layout itself. The cast
            // throws ClassCastException if the root passed in or inflated is not a
            // ConstraintLayout.
            ConstraintLayout clExoController = (ConstraintLayout) rootView;

            // These ids come from the Media3 UI library's R class rather than the app's, so these
            // views carry the ids that library's player controller looks for in a custom
            // controller layout.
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

            id = androidx.media3.ui.R.id.exo_ffwd;
            ImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
            if (exoFfwd == null) {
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
            // The null check only catches an absent id; if a view with this id exists but is not a
            // DefaultTimeBar, the assignment throws ClassCastException instead.
            DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = androidx.media3.ui.R.id.exo_rew;
            ImageView exoRew = ViewBindings.findChildViewById(rootView, id);
            if (exoRew == null) {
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

            // The root is cast a second time for the rootView field, so rootView and
            // clExoController are the same object.
            return new ContentExoControllerMobileBinding((ConstraintLayout) rootView, btnExoAspectRatio,
                    btnExoBack, clExoController, exoBottomBar, exoControlsBackground, exoDuration,
                    exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, exoSettings,
                    tvExoSubtitle, tvExoTitle, tvTimeSeparator);
        }
        // getResourceName returns the full package:type/entry name, so a missing back button gives
        // a message ending in ":id/btn_exo_back" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
