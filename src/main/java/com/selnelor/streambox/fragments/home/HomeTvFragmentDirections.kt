/*
 * Builds navigation requests from the home TV screen, where each data class pairs a fixed action
 * id with a Bundle holding the content id under "id", and companion factories create them or
 * delegate to NavMainGraphDirections.
 */
package com.selnelor.streambox.fragments.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class HomeTvFragmentDirections private constructor() {
  data class ActionHomeToMovie(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_movie

    override val arguments: Bundle
      get() {
        // Each read builds a fresh Bundle, so callers never share one instance.
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  data class ActionHomeToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    /**
     * Global actions are taken unchanged from the main graph.
     */
    fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()

    fun actionHomeToMovie(id: String): NavDirections = ActionHomeToMovie(id)

    fun actionHomeToTvShow(id: String): NavDirections = ActionHomeToTvShow(id)
  }
}
