package com.selnelor.streambox.fragments.utube_player

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The trailer screen: the YouTube video id, "" by default.
 */
data class UtubePlayerFragmentArgs(
  public val id: String = "",
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UtubePlayerFragmentArgs {
      bundle.setClassLoader(UtubePlayerFragmentArgs::class.java.classLoader)
      val __id : String?
      // A missing key takes the default; a present one must not be null.
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        __id = ""
      }
      return UtubePlayerFragmentArgs(__id)
    }
  }
}
