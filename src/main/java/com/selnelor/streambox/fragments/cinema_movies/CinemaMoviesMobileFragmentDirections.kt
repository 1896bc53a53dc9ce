/*
 * The single navigation action from the cinema movies list to a movie page, passing the movie's id
 * under "id". The companion's factory is the only way to obtain it.
 */
package com.selnelor.streambox.fragments.cinema_movies

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class CinemaMoviesMobileFragmentDirections private constructor() {
  data class ActionMoviesToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_movies_to_movie

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionMoviesToMovie(id: String): NavDirections = ActionMoviesToMovie(id)
  }
}
