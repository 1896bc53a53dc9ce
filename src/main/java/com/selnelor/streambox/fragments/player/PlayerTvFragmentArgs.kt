/*
 * Moves the four arguments of the TV player screen between a typed value and either a Bundle or a
 * SavedStateHandle. toBundle and toSavedStateHandle write each field under a fixed string key, and
 * fromBundle and fromSavedStateHandle read those same keys back, so the keys must match on both
 * sides for a round trip to work. Every argument is required: a missing key or a null value throws
 * IllegalArgumentException. videoType is stored as Parcelable or Serializable, picked by checking
 * the Video.Type class at run time, and UnsupportedOperationException is thrown if it is neither.
 */
package com.selnelor.streambox.fragments.player

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.selnelor.streambox.models.Video
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * As a data class, two instances are equal only when all four fields are equal.
 */
public data class PlayerTvFragmentArgs(
  public val id: String,
  public val title: String,
  public val subtitle: String,
  public val videoType: Video.Type,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putString("title", this.title)
    result.putString("subtitle", this.subtitle)
    // The branch depends on the class, not on this value, so every call takes the same path;
    // Parcelable is checked first, so a type that implements both is stored with putParcelable,
    // while an enum that is not Parcelable passes the second check because java.lang.Enum
    // implements Serializable.
    if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
      result.putParcelable("videoType", this.videoType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
      result.putSerializable("videoType", this.videoType as Serializable)
    } else {
      // Throwing here means no bundle is returned that lacks videoType.
      throw UnsupportedOperationException(Video.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-then-Serializable order as toBundle, so
   * fromSavedStateHandle can read what this writes.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    result.set("title", this.title)
    result.set("subtitle", this.subtitle)
    if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
      result.set("videoType", this.videoType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
      result.set("videoType", this.videoType as Serializable)
    } else {
      throw UnsupportedOperationException(Video.Type::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlayerTvFragmentArgs {
      // Setting the class loader lets Parcelable values in the bundle, such as videoType, be
      // resolved with this class's loader when they are read.
      bundle.setClassLoader(PlayerTvFragmentArgs::class.java.classLoader)
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __subtitle : String?
      if (bundle.containsKey("subtitle")) {
        __subtitle = bundle.getString("subtitle")
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __videoType : Video.Type?
      if (bundle.containsKey("videoType")) {
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          // bundle.get returns an untyped value, so a value of another type under "videoType"
          // fails this cast with ClassCastException, not IllegalArgumentException.
          __videoType = bundle.get("videoType") as Video.Type?
        } else {
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__videoType == null) {
          throw IllegalArgumentException("Argument \"videoType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoType\" is missing and does not have an android:defaultValue")
      }
      // Arguments are checked in declaration order, so only the first missing or null one is
      // reported.
      return PlayerTvFragmentArgs(__id, __title, __subtitle, __videoType)
    }

    /**
     * There is no class loader step here, because the handle keeps the stored objects as they are.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlayerTvFragmentArgs {
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __subtitle : String?
      if (savedStateHandle.contains("subtitle")) {
        __subtitle = savedStateHandle["subtitle"]
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __videoType : Video.Type?
      if (savedStateHandle.contains("videoType")) {
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          // The typed get does not check the stored type at this point, so a wrong type shows up
          // only when the value is used as Video.Type.
          __videoType = savedStateHandle["videoType"]
        } else {
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__videoType == null) {
          throw IllegalArgumentException("Argument \"videoType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoType\" is missing and does not have an android:defaultValue")
      }
      return PlayerTvFragmentArgs(__id, __title, __subtitle, __videoType)
    }
  }
}
