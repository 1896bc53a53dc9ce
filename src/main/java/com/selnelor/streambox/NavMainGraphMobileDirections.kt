/*
 * Gives the mobile graph one argument-free NavDirections, for the providers action; the class
 * cannot be instantiated.
 */
package com.selnelor.streambox

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavMainGraphMobileDirections private constructor() {
  companion object {
    public fun actionGlobalProviders(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_providers)
  }
}
