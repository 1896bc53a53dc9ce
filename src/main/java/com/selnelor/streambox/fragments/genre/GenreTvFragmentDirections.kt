/*
 * Navigation actions from the TV genre grid to a movie or a TV show page, each carrying the show
 * id under the key "id". They are created through the companion's factories, since the constructor
 * is private.
 */
package com.selnelor.streambox.fragments.genre

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class GenreTvFragmentDirections private constructor() {
  data class ActionGenreToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_genre_to_movie

    /**
     * Recomputed on each read, so callers never share a Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  data class ActionGenreToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_genre_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionGenreToMovie(id: String): NavDirections = ActionGenreToMovie(id)

    fun actionGenreToTvShow(id: String): NavDirections = ActionGenreToTvShow(id)
  }
}
