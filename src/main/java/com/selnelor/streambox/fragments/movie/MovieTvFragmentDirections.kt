/*
 * Builds the navigation actions that lead away from the movie screen. Each nested data class pairs
 * a fixed action id from R.id with an arguments Bundle that its getter builds from the constructor
 * values. The companion object's functions are the entry points and return these classes typed as
 * NavDirections. Two of them pass through to NavMainGraphDirections instead of a local class.
 */
package com.selnelor.streambox.fragments.movie

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; callers use only the nested
 * classes and the companion functions.
 */
class MovieTvFragmentDirections private constructor() {
  public data class ActionMovieToMangaViewer(
    public val episodeId: String,
    public val videoType: Video.Type? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_manga_viewer

    /**
     * A new Bundle is built on every read, so later reads never share one instance.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("episodeId", this.episodeId)
        // The check is on the class Video.Type, not on the value, so every call takes the same
        // branch. A null videoType is still stored under the key. A Kotlin enum is Serializable,
        // so it lands in the second branch unless it is also Parcelable. If neither branch
        // matches, the key is left out without an error.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable?)
        }
        return result
      }
  }

  public data class ActionMovieToMovie(
    public val id: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_movie

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionMovieToPeople(
    public val id: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_people

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionMovieToPlayer(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val videoType: Video.Type
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_player

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // Same type dispatch as in ActionMovieToMangaViewer, but with non-null casts because
        // videoType is required here.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          // Unlike the optional case above, a type that is neither Parcelable nor Serializable
          // fails here at the first read of arguments.
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionMovieToTvShow(
    public val id: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_tv_show

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  /**
   * The default lets callers omit id, but the "id" key is still always written.
   */
  public data class ActionMovieToUtubePlayer(
    public val id: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_movie_to_utube_player

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public companion object {
    /**
     * These actions are not specific to this screen; the returned object comes from
     * NavMainGraphDirections.
     */
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()

    public fun actionMovieToMangaViewer(episodeId: String, videoType: Video.Type? = null):
        NavDirections = ActionMovieToMangaViewer(episodeId, videoType)

    public fun actionMovieToMovie(id: String): NavDirections = ActionMovieToMovie(id)

    public fun actionMovieToPeople(id: String): NavDirections = ActionMovieToPeople(id)

    public fun actionMovieToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionMovieToPlayer(id, title, subtitle, videoType)

    public fun actionMovieToTvShow(id: String): NavDirections = ActionMovieToTvShow(id)

    public fun actionMovieToUtubePlayer(id: String = ""): NavDirections =
        ActionMovieToUtubePlayer(id)
  }
}
