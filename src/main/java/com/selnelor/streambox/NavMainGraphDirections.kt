/*
 * Builds argument-free NavDirections for the main graph's providers action and its main-to-website
 * action; the private constructor leaves the companion functions as the only entry point.
 */
package com.selnelor.streambox

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavMainGraphDirections private constructor() {
  companion object {
    public fun actionGlobalProviders(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_providers)

    public fun actionMainToWebsite(): NavDirections =
        ActionOnlyNavDirections(R.id.action_main_to_website)
  }
}
