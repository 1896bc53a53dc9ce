/*
 * Reads the TV genre page's arguments back out of the navigation Bundle. id and name must be
 * present and non-null, or fromBundle throws IllegalArgumentException naming the argument.
 * providerName falls back to null when it is absent.
 */
package com.selnelor.streambox.fragments.genre

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * id and name are required; providerName may be left out or null (the current provider is meant).
 */
data class GenreTvFragmentArgs(
  val id: String,
  val name: String,
  val providerName: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GenreTvFragmentArgs {
      // The class loader is set before any get call, so unparcelling uses this app's classes.
      bundle.classLoader = GenreTvFragmentArgs::class.java.classLoader
      val __id: String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __name: String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      // No check here: an absent key and a stored null both give a null providerName.
      val __providerName: String? = if (bundle.containsKey("providerName")) bundle.getString("providerName") else null
      return GenreTvFragmentArgs(__id, __name, __providerName)
    }
  }
}
