/*
 * Exposes two global navigation actions, one to providers and one to the website screen, both
 * delegating to NavMainGraphDirections.
 */
package com.selnelor.streambox.fragments.sub

import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections

public class SubTVFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()

    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()
  }
}
