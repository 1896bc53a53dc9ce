/*
 * Moves the mobile movie page's id to and from the Bundle that navigation passes between
 * destinations, under the key "id".
 */
package com.selnelor.streambox.fragments.movie

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The movie page (mobile): the id of the movie. Required, with no default.
 */
data class MovieMobileFragmentArgs(
  public val id: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MovieMobileFragmentArgs {
      // The class loader is set before any value is read, so the bundle can unparcel its contents.
      bundle.setClassLoader(MovieMobileFragmentArgs::class.java.classLoader)
      // A present key with a null value and a missing key both throw, since the id is required and
      // has no default.
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return MovieMobileFragmentArgs(__id)
    }
  }
}
