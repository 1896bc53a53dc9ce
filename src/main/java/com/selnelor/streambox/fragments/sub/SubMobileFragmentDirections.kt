/*
 * Exposes the global providers navigation action for this screen by delegating to
 * NavMainGraphMobileDirections.
 */
package com.selnelor.streambox.fragments.sub

import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphMobileDirections

public class SubMobileFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalProviders(): NavDirections = NavMainGraphMobileDirections.actionGlobalProviders()
  }
}
