/*
 * Navigation directions for the TV providers screen: a local action to Home, plus the global
 * providers and main-to-website actions, both taken from the TV main graph's directions.
 */
package com.selnelor.streambox.fragments.providers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

class ProvidersTvFragmentDirections private constructor() {
  companion object {
    public fun actionProvidersToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_providers_to_home)

    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()
  }
}
