/*
 * Builds the navigation actions that leave the season screen, one to a player and one to a manga
 * viewer, each pairing an action id with a Bundle of its values under fixed keys, plus two
 * graph-wide actions taken from NavMainGraphDirections. The companion functions are the entry
 * points, and they return each action as NavDirections for a navigation controller to consume.
 */
package com.selnelor.streambox.fragments.season

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

/**
 * The private constructor allows no instances, so callers use only the companion functions.
 */
class SeasonTvFragmentDirections private constructor() {
    data class ActionSeasonToPlayer(
            val id: String,
            val title: String,
            val subtitle: String,
            val videoType: Video.Type
    ) : NavDirections {
        override val actionId: Int = R.id.action_season_to_player

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("id", this.id)
            result.putString("title", this.title)
            result.putString("subtitle", this.subtitle)
            // Whether Video.Type is Parcelable or Serializable is checked by reflection on every
            // read of arguments; if it is neither, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putParcelable("videoType", this.videoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putSerializable("videoType", this.videoType as Serializable)
            } else {
                throw UnsupportedOperationException(Video.Type::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * videoType is optional and defaults to null.
     */
    data class ActionSeasonToMangaViewer(
            val episodeId: String,
            val videoType: Video.Type? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_season_to_manga_viewer

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("episodeId", this.episodeId)
            // Unlike the player action, this one just leaves out the videoType key when Video.Type
            // is neither Parcelable nor Serializable, while a null videoType is written as a
            // present key with a null value.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putParcelable("videoType", this.videoType as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putSerializable("videoType", this.videoType as Serializable?)
            }
            return result
        }
    }

    companion object {
        /**
         * Delegates to NavMainGraphDirections so graph-wide actions can be reached from this
         * screen's directions.
         */
        fun actionGlobalProviders(): NavDirections =
                NavMainGraphDirections.actionGlobalProviders()

        fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()

        fun actionSeasonToPlayer(
                id: String,
                title: String,
                subtitle: String,
                videoType: Video.Type
        ): NavDirections = ActionSeasonToPlayer(id, title, subtitle, videoType)

        /**
         * Because videoType defaults to null, calling this with only an episodeId gives a bundle
         * whose videoType entry is null.
         */
        fun actionSeasonToMangaViewer(
                episodeId: String,
                videoType: Video.Type? = null
        ): NavDirections = ActionSeasonToMangaViewer(episodeId, videoType)
    }
}
