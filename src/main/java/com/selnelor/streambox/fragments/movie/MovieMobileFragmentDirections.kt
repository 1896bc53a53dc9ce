/*
 * Builds the navigation requests the movie screen can issue. Each nested data class pairs a fixed
 * action id from R with a Bundle that its `arguments` getter builds from the constructor values.
 * The companion factories are the entry points and return each request typed as NavDirections. The
 * global providers action is handed off to NavMainGraphMobileDirections.
 */
package com.selnelor.streambox.fragments.movie

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphMobileDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

/**
 * The private constructor stops instances of the outer class, so callers only use the nested types
 * and the companion.
 */
class MovieMobileFragmentDirections private constructor() {
  data class ActionMovieToPeople(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_movie_to_people

    /**
     * A new Bundle is built on every read, so changing one returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionMovieToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_movie_to_movie

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionMovieToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_movie_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionMovieToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
  ) : NavDirections {
    override val actionId: Int = R.id.action_movie_to_player

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The branch is chosen by the class of Video.Type, not by the value. An enum class is
        // Serializable, so it takes the second branch unless it also implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          // This is thrown only when `arguments` is read, not when the object is constructed.
          throw UnsupportedOperationException("${Video.Type::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionMovieToPeople(id: String): NavDirections = ActionMovieToPeople(id)

    fun actionMovieToMovie(id: String): NavDirections = ActionMovieToMovie(id)

    fun actionMovieToTvShow(id: String): NavDirections = ActionMovieToTvShow(id)

    fun actionMovieToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionMovieToPlayer(id, title, subtitle, videoType)

    fun actionGlobalProviders(): NavDirections = NavMainGraphMobileDirections.actionGlobalProviders()
  }
}
