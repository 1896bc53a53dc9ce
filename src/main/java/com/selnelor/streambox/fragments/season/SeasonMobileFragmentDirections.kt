/*
 * Builds navigation actions that start from the season screen. One action carries a video's id,
 * title, subtitle and type to the player. The other hands back a graph-wide providers action.
 */
package com.selnelor.streambox.fragments.season

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphMobileDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the way to get directions.
 */
public class SeasonMobileFragmentDirections private constructor() {
  public data class ActionSeasonToPlayer(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val videoType: Video.Type
  ) : NavDirections {
    /**
     * Identifies the navigation action this object triggers.
     */
    override public val actionId: Int = R.id.action_season_to_player

    override public val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // Video.Type is stored as Parcelable if it implements that, or else as Serializable, which
        // every enum class implements. Any other type throws, and only when arguments is read, not
        // when the action is built.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Delegates to the main graph's global action, so the season screen can navigate to providers
     * without defining its own action.
     */
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    public fun actionSeasonToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionSeasonToPlayer(id, title, subtitle, videoType)
  }
}
