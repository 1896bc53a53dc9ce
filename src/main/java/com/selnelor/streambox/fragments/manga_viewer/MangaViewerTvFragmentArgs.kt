/*
 * Carries the manga viewer's navigation arguments, a required episodeId and an optional videoType,
 * and converts them to and from a Bundle or a SavedStateHandle under the keys "episodeId" and
 * "videoType". When Type implements Parcelable, videoType is written as a Parcelable, otherwise as
 * a Serializable if it implements that, and it is left out if neither applies. Both readers throw
 * IllegalArgumentException when episodeId is absent or null, and they return a null videoType when
 * its key is absent.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.selnelor.streambox.models.Video.Type
import java.io.Serializable

data class MangaViewerTvFragmentArgs(
  public val episodeId: String,
  public val videoType: Type? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("episodeId", this.episodeId)
    // Parcelable is checked first, so a type implementing both interfaces is stored through
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      // A null videoType is still written under its key, so fromBundle finds the key and reads the
      // value back as null.
      result.putParcelable("videoType", this.videoType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result.putSerializable("videoType", this.videoType as Serializable?)
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["episodeId"] = this.episodeId
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      result["videoType"] = this.videoType as Parcelable?
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result["videoType"] = this.videoType as Serializable?
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MangaViewerTvFragmentArgs {
      // Setting the class loader lets the bundle unmarshal a Parcelable or Serializable Type from
      // this app's classes.
      bundle.classLoader = MangaViewerTvFragmentArgs::class.java.classLoader
      val __episodeId : String?
      if (bundle.containsKey("episodeId")) {
        __episodeId = bundle.getString("episodeId")
        if (__episodeId == null) {
          throw IllegalArgumentException("Argument \"episodeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue")
      }
      val __videoType : Type?
      if (bundle.containsKey("videoType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          // A stored null casts to a null Type, which the constructor accepts.
          __videoType = bundle.get("videoType") as Type?
        } else {
          // Reached only when the key is present and Type implements neither interface.
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __videoType = null
      }
      return MangaViewerTvFragmentArgs(__episodeId, __videoType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MangaViewerTvFragmentArgs {
      val __episodeId : String?
      if (savedStateHandle.contains("episodeId")) {
        __episodeId = savedStateHandle["episodeId"]
        if (__episodeId == null) {
          throw IllegalArgumentException("Argument \"episodeId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue")
      }
      val __videoType : Type?
      if (savedStateHandle.contains("videoType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          // The value type is inferred from the declared Type? variable.
          __videoType = savedStateHandle["videoType"]
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __videoType = null
      }
      return MangaViewerTvFragmentArgs(__episodeId, __videoType)
    }
  }
}
