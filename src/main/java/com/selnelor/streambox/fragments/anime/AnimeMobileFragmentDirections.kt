/*
 * Navigation actions that leave the anime list for a movie or a TV show page, each carrying the
 * chosen show's id. The constructor is private, so callers get these actions only from the
 * companion's factories, typed as plain NavDirections.
 */
package com.selnelor.streambox.fragments.anime

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class AnimeMobileFragmentDirections private constructor() {
  data class ActionAnimeToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_anime_to_movie

    /**
     * A getter, so each read builds a new Bundle that holds only the id under the key "id".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  data class ActionAnimeToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_anime_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionAnimeToMovie(id: String): NavDirections = ActionAnimeToMovie(id)

    fun actionAnimeToTvShow(id: String): NavDirections = ActionAnimeToTvShow(id)
  }
}
