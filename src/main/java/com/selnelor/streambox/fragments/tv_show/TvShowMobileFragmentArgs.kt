package com.selnelor.streambox.fragments.tv_show

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The TV show page (mobile): the id of the show. Required, with no default.
 */
data class TvShowMobileFragmentArgs(
  public val id: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TvShowMobileFragmentArgs {
      bundle.setClassLoader(TvShowMobileFragmentArgs::class.java.classLoader)
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return TvShowMobileFragmentArgs(__id)
    }
  }
}
