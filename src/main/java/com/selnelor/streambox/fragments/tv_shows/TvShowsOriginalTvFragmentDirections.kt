package com.selnelor.streambox.fragments.tv_shows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.R

class TvShowsOriginalTvFragmentDirections private constructor() {
  data class ActionTvShowsOriginalToTvShow(
    val id: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_tv_shows_original_to_tv_show

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", id)
        return result
      }
  }

  companion object {
    fun actionTvShowsOriginalToTvShow(id: String): NavDirections = ActionTvShowsOriginalToTvShow(id)
  }
}
