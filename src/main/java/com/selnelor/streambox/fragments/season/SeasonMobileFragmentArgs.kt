/*
 * Holds the seven arguments a season screen needs and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. toBundle and toSavedStateHandle write every
 * property, nulls included, so the matching fromBundle and fromSavedStateHandle can read them
 * back. Both readers need every key to be present, even for nullable properties. They reject null
 * for tvShowId, tvShowTitle and seasonId, and the handle reader also rejects null for
 * seasonNumber. The key strings must match across all four methods, or a round trip fails with
 * IllegalArgumentException.
 */
package com.selnelor.streambox.fragments.season

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SeasonMobileFragmentArgs(
  val tvShowId: String,
  val tvShowTitle: String,
  val tvShowPoster: String?,
  val tvShowBanner: String?,
  val seasonId: String,
  val seasonNumber: Int,
  val seasonTitle: String?
) : NavArgs {
  /**
   * Nullable strings are still put, so the key exists with a null value; this keeps fromBundle's
   * containsKey checks passing when poster, banner or season title is null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("tvShowId", this.tvShowId)
    result.putString("tvShowTitle", this.tvShowTitle)
    result.putString("tvShowPoster", this.tvShowPoster)
    result.putString("tvShowBanner", this.tvShowBanner)
    result.putString("seasonId", this.seasonId)
    result.putInt("seasonNumber", this.seasonNumber)
    result.putString("seasonTitle", this.seasonTitle)
    return result
  }

  /**
   * Uses the same keys as toBundle; seasonNumber is stored boxed, which is why
   * fromSavedStateHandle reads it as Int? and checks it for null.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("tvShowId", this.tvShowId)
    result.set("tvShowTitle", this.tvShowTitle)
    result.set("tvShowPoster", this.tvShowPoster)
    result.set("tvShowBanner", this.tvShowBanner)
    result.set("seasonId", this.seasonId)
    result.set("seasonNumber", this.seasonNumber)
    result.set("seasonTitle", this.seasonTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SeasonMobileFragmentArgs {
      // The class loader is set before any value is read, so the bundle uses this class's loader
      // when it unparcels its contents.
      bundle.classLoader = SeasonMobileFragmentArgs::class.java.classLoader
      // Non-null arguments are checked in two steps: a missing key throws, and a present key
      // holding null also throws. For example, a bundle with "tvShowId" mapped to null fails here
      // rather than reaching the constructor.
      val __tvShowId : String?
      if (bundle.containsKey("tvShowId")) {
        __tvShowId = bundle.getString("tvShowId")
        if (__tvShowId == null) {
          throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
      }
      val __tvShowTitle : String?
      if (bundle.containsKey("tvShowTitle")) {
        __tvShowTitle = bundle.getString("tvShowTitle")
        if (__tvShowTitle == null) {
          throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
      }
      // Nullable arguments skip the null check but still need their key; a bundle with no
      // "tvShowPoster" entry at all throws, even though a null poster is allowed.
      val __tvShowPoster : String?
      if (bundle.containsKey("tvShowPoster")) {
        __tvShowPoster = bundle.getString("tvShowPoster")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
      }
      val __tvShowBanner : String?
      if (bundle.containsKey("tvShowBanner")) {
        __tvShowBanner = bundle.getString("tvShowBanner")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : String?
      if (bundle.containsKey("seasonId")) {
        __seasonId = bundle.getString("seasonId")
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      val __seasonNumber : Int
      if (bundle.containsKey("seasonNumber")) {
        // Bundle.getInt returns 0 when the value under a present key is not an Int, so a wrongly
        // typed seasonNumber becomes season 0 instead of throwing.
        __seasonNumber = bundle.getInt("seasonNumber")
      } else {
        throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
      }
      val __seasonTitle : String?
      if (bundle.containsKey("seasonTitle")) {
        __seasonTitle = bundle.getString("seasonTitle")
      } else {
        throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position, so their order must follow the constructor's property
      // order.
      return SeasonMobileFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner,
          __seasonId, __seasonNumber, __seasonTitle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeasonMobileFragmentArgs {
      // Applies the same key and null rules as fromBundle but reads from the handle, with no class
      // loader step.
      val __tvShowId : String?
      if (savedStateHandle.contains("tvShowId")) {
        __tvShowId = savedStateHandle["tvShowId"]
        if (__tvShowId == null) {
          throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
      }
      val __tvShowTitle : String?
      if (savedStateHandle.contains("tvShowTitle")) {
        __tvShowTitle = savedStateHandle["tvShowTitle"]
        if (__tvShowTitle == null) {
          throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
      }
      val __tvShowPoster : String?
      if (savedStateHandle.contains("tvShowPoster")) {
        __tvShowPoster = savedStateHandle["tvShowPoster"]
      } else {
        throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
      }
      val __tvShowBanner : String?
      if (savedStateHandle.contains("tvShowBanner")) {
        __tvShowBanner = savedStateHandle["tvShowBanner"]
      } else {
        throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : String?
      if (savedStateHandle.contains("seasonId")) {
        __seasonId = savedStateHandle["seasonId"]
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      // Declared Int? because the handle can hold null under this key; the explicit check turns
      // that case into an IllegalArgumentException.
      val __seasonNumber : Int?
      if (savedStateHandle.contains("seasonNumber")) {
        __seasonNumber = savedStateHandle["seasonNumber"]
        if (__seasonNumber == null) {
          throw IllegalArgumentException("Argument \"seasonNumber\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
      }
      val __seasonTitle : String?
      if (savedStateHandle.contains("seasonTitle")) {
        __seasonTitle = savedStateHandle["seasonTitle"]
      } else {
        throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
      }
      return SeasonMobileFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner,
          __seasonId, __seasonNumber, __seasonTitle)
    }
  }
}
