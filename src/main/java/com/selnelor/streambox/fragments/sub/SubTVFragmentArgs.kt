/*
 * Carries the required boolean navigation argument isInside. It converts the argument to and from
 * a Bundle or a SavedStateHandle, using the key "isInside" in both. Neither reader has a default:
 * a missing key throws IllegalArgumentException.
 */
package com.selnelor.streambox.fragments.sub

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubTVFragmentArgs(
  public val isInside: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isInside", this.isInside)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isInside", this.isInside)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubTVFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(SubTVFragmentArgs::class.java.classLoader)
      val __isInside : Boolean
      if (bundle.containsKey("isInside")) {
        __isInside = bundle.getBoolean("isInside")
      } else {
        throw IllegalArgumentException("Required argument \"isInside\" is missing and does not have an android:defaultValue")
      }
      return SubTVFragmentArgs(__isInside)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubTVFragmentArgs {
      val __isInside : Boolean?
      if (savedStateHandle.contains("isInside")) {
        __isInside = savedStateHandle["isInside"]
        // A key that is present but holds null is rejected too, since a boolean argument cannot be
        // null.
        if (__isInside == null) {
          throw IllegalArgumentException("Argument \"isInside\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isInside\" is missing and does not have an android:defaultValue")
      }
      return SubTVFragmentArgs(__isInside)
    }
  }
}
