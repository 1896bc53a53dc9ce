/*
 * Builds the navigation requests for leaving the TV show screen. Each nested data class pairs a
 * fixed action id from R.id with a Bundle of its own fields, and that Bundle is rebuilt every time
 * arguments is read. Callers use the companion factories, which return these classes typed as
 * NavDirections so a NavController can take them directly. The string keys must match the argument
 * names the target destinations read.
 */
package com.selnelor.streambox.fragments.tv_show

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.models.Video
import java.io.Serializable

public class TvShowTvFragmentDirections private constructor() {
  public data class ActionTvShowToMovie(
    public val id: String,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_movie

    override public val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing the returned Bundle does not change the
        // action.
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionTvShowToSeason(
    public val tvShowId: String,
    public val tvShowTitle: String,
    public val tvShowPoster: String?,
    public val tvShowBanner: String?,
    public val seasonId: String,
    public val seasonNumber: Int,
    public val seasonTitle: String?,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_season

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tvShowId", this.tvShowId)
        result.putString("tvShowTitle", this.tvShowTitle)
        // Bundle.putString accepts null, so a missing poster or banner is still stored under its
        // key with a null value rather than left out.
        result.putString("tvShowPoster", this.tvShowPoster)
        result.putString("tvShowBanner", this.tvShowBanner)
        result.putString("seasonId", this.seasonId)
        // seasonNumber is the only non-string argument here, so the receiver must read it with
        // getInt.
        result.putInt("seasonNumber", this.seasonNumber)
        result.putString("seasonTitle", this.seasonTitle)
        return result
      }
  }

  public data class ActionTvShowToPlayer(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val videoType: Video.Type,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_player

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The check runs through reflection on every read of arguments. A Parcelable type is
        // stored with putParcelable; otherwise a Serializable type, which includes any Kotlin
        // enum, goes through putSerializable. If Video.Type is neither, the getter throws, so the
        // action can be built but fails once arguments is read.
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

  /**
   * The default empty id lets the action be created with no argument, and the empty string is
   * still put under "id".
   */
  public data class ActionTvShowToUtubePlayer(
    public val id: String = "",
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_utube_player

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionTvShowToPeople(
    public val id: String,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_people

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionTvShowToMangaViewer(
    public val episodeId: String,
    public val videoType: Video.Type? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_manga_viewer

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("episodeId", this.episodeId)
        // This uses the same Parcelable-then-Serializable order as the player action, but with
        // nullable casts so a null videoType is stored as null. There is no else branch, so if
        // Video.Type were neither type, videoType would be left out without an error.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable?)
        }
        return result
      }
  }

  public data class ActionTvShowToTvShow(
    public val id: String,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_tv_show_to_tv_show

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public companion object {
    /**
     * This delegates to NavMainGraphDirections rather than defining a local class, so its action
     * id and arguments come from there.
     */
    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()

    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    public fun actionTvShowToMovie(id: String): NavDirections = ActionTvShowToMovie(id)

    public fun actionTvShowToSeason(
      tvShowId: String,
      tvShowTitle: String,
      tvShowPoster: String?,
      tvShowBanner: String?,
      seasonId: String,
      seasonNumber: Int,
      seasonTitle: String?,
    ): NavDirections = ActionTvShowToSeason(tvShowId, tvShowTitle, tvShowPoster, tvShowBanner,
        seasonId, seasonNumber, seasonTitle)

    public fun actionTvShowToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type,
    ): NavDirections = ActionTvShowToPlayer(id, title, subtitle, videoType)

    /**
     * The factory repeats the constructor's empty-string default, so both ways of building the
     * action give an equal data class.
     */
    public fun actionTvShowToUtubePlayer(id: String = ""): NavDirections =
        ActionTvShowToUtubePlayer(id)

    public fun actionTvShowToPeople(id: String): NavDirections = ActionTvShowToPeople(id)

    /**
     * videoType defaults to null here, matching the constructor, so callers can pass only the
     * episode id.
     */
    public fun actionTvShowToMangaViewer(episodeId: String, videoType: Video.Type? = null):
        NavDirections = ActionTvShowToMangaViewer(episodeId, videoType)

    /**
     * This returns the TV show screen's own action with a new id, so one TV show can open another.
     */
    public fun actionTvShowToTvShow(id: String): NavDirections = ActionTvShowToTvShow(id)
  }
}
