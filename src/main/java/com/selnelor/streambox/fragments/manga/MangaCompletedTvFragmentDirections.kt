/*
 * Builds the navigation actions that leave the completed manga grid. One opens a TV show's page
 * with the show's id as its argument, and two graph-wide actions are passed through to the main
 * graph's directions.
 */
package com.selnelor.streambox.fragments.manga

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

class MangaCompletedTvFragmentDirections private constructor() {
  public data class ActionMangaCompletedToTvShow(
    public val id: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_manga_completed_to_tv_show

    public override val arguments: Bundle
      @JvmName("getArguments")
      get() {
        // A new Bundle is built on each read, so changing one that was handed out affects no later
        // navigation.
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public companion object {
    public fun actionMangaCompletedToTvShow(id: String): NavDirections =
        ActionMangaCompletedToTvShow(id)

    public fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()

    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()
  }
}
