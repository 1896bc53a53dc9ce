package com.selnelor.streambox.fragments.tv_shows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class TvShowsMobileFragmentDirections private constructor() {
  data class ActionTvShowsToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_tv_shows_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionTvShowsToTvShow(id: String): NavDirections = ActionTvShowsToTvShow(id)
  }
}
