/*
 * Builds the navigation requests for leaving the TV show screen. Each nested data class pairs one
 * action id with a Bundle of its arguments, and the companion functions build these objects and
 * return them as NavDirections. NavController.navigate with a NavDirections reads actionId to
 * choose the move and arguments to fill the destination. The arguments Bundle is rebuilt on every
 * read, so each access returns a fresh Bundle.
 */
package com.selnelor.streambox.fragments.tv_show

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphMobileDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated itself; callers use only its
 * nested classes and companion functions.
 */
class TvShowMobileFragmentDirections private constructor() {
    data class ActionTvShowToMovie(val id: String) : NavDirections {
        override val actionId: Int = R.id.action_tv_show_to_movie

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "id" must match the argument name the receiving destination reads, or
                // that destination will not find the value.
                result.putString("id", this.id)
                return result
            }
    }

    data class ActionTvShowToTvShow(val id: String) : NavDirections {
        override val actionId: Int = R.id.action_tv_show_to_tv_show

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    data class ActionTvShowToPeople(val id: String) : NavDirections {
        override val actionId: Int = R.id.action_tv_show_to_people

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    /**
     * Poster, banner and season title may be null; putString stores the key with a null value
     * rather than leaving it out. seasonNumber goes through putInt, so it has to be read back as
     * an Int.
     */
    data class ActionTvShowToSeason(
        val tvShowId: String,
        val tvShowTitle: String,
        val tvShowPoster: String?,
        val tvShowBanner: String?,
        val seasonId: String,
        val seasonNumber: Int,
        val seasonTitle: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_tv_show_to_season

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("tvShowId", this.tvShowId)
                result.putString("tvShowTitle", this.tvShowTitle)
                result.putString("tvShowPoster", this.tvShowPoster)
                result.putString("tvShowBanner", this.tvShowBanner)
                result.putString("seasonId", this.seasonId)
                result.putInt("seasonNumber", this.seasonNumber)
                result.putString("seasonTitle", this.seasonTitle)
                return result
            }
    }

    data class ActionTvShowToPlayer(
        val id: String,
        val title: String,
        val subtitle: String,
        val videoType: Video.Type,
    ) : NavDirections {
        override val actionId: Int = R.id.action_tv_show_to_player

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                result.putString("title", this.title)
                result.putString("subtitle", this.subtitle)
                // Picks the Bundle storage by checking at runtime which interface Video.Type
                // implements, trying Parcelable first. An enum falls to the Serializable branch,
                // because every Java enum is Serializable, unless it also implements Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    result.putParcelable("videoType", this.videoType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    result.putSerializable("videoType", this.videoType as Serializable)
                } else {
                    // This throws only when arguments is read, not when the object is constructed.
                    throw UnsupportedOperationException(Video.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Delegates to NavMainGraphMobileDirections, so the providers action declared there can
         * also be reached through this class.
         */
        fun actionGlobalProviders(): NavDirections = NavMainGraphMobileDirections.actionGlobalProviders()

        fun actionTvShowToMovie(id: String): NavDirections = TvShowMobileFragmentDirections.ActionTvShowToMovie(id)

        fun actionTvShowToTvShow(id: String): NavDirections = TvShowMobileFragmentDirections.ActionTvShowToTvShow(id)

        fun actionTvShowToPeople(id: String): NavDirections = TvShowMobileFragmentDirections.ActionTvShowToPeople(id)

        /**
         * Arguments are passed on in constructor order. Poster and banner are neighbouring String?
         * values, so swapping them still compiles.
         */
        fun actionTvShowToSeason(
            tvShowId: String,
            tvShowTitle: String,
            tvShowPoster: String?,
            tvShowBanner: String?,
            seasonId: String,
            seasonNumber: Int,
            seasonTitle: String?,
        ): NavDirections = TvShowMobileFragmentDirections.ActionTvShowToSeason(tvShowId, tvShowTitle, tvShowPoster, tvShowBanner, seasonId, seasonNumber, seasonTitle)

        /**
         * Returns the player request; its videoType is only checked for storage when arguments is
         * read.
         */
        fun actionTvShowToPlayer(
            id: String,
            title: String,
            subtitle: String,
            videoType: Video.Type,
        ): NavDirections = TvShowMobileFragmentDirections.ActionTvShowToPlayer(id, title, subtitle, videoType)
    }
}
