/*
 * Reads a person's id from a navigation bundle. fromBundle first sets the bundle's class loader,
 * then requires an "id" key that holds a non-null string, and throws IllegalArgumentException when
 * the key is missing or holds null.
 */
package com.selnelor.streambox.fragments.people

import android.os.Bundle
import androidx.navigation.NavArgs

data class PeopleMobileFragmentArgs(
  val id: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PeopleMobileFragmentArgs {
      bundle.classLoader = PeopleMobileFragmentArgs::class.java.classLoader
      val __id: String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return PeopleMobileFragmentArgs(__id)
    }
  }
}
