/*
 * Wraps two navigation actions from a person's screen, one to a movie and one to a TV show, and
 * each carries an id. Each read of arguments builds a new Bundle with that id under the string key
 * "id", and the companion's factories return them typed as NavDirections.
 */
package com.selnelor.streambox.fragments.people

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class PeopleMobileFragmentDirections private constructor() {
  data class ActionPeopleToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_people_to_movie

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  data class ActionPeopleToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_people_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionPeopleToMovie(id: String): NavDirections = ActionPeopleToMovie(id)

    fun actionPeopleToTvShow(id: String): NavDirections = ActionPeopleToTvShow(id)
  }
}
