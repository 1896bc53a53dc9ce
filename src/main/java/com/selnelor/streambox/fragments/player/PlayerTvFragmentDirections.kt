/*
 * Builds the navigation actions that lead away from the player screen: each nested class pairs a
 * fixed action id from R with a Bundle made from its fields. The companion functions return these
 * as NavDirections, and two of them hand off to NavMainGraphDirections.
 */
package com.selnelor.streambox.fragments.player

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

public class PlayerTvFragmentDirections private constructor() {
  public data class ActionPlayerToSubInside(
    public val isInside: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_player_to_sub_inside

    /**
     * A new Bundle is built on each read, so changes made to a returned bundle do not carry over
     * to later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isInside", this.isInside)
        return result
      }
  }

  /**
   * url defaults to an empty string, so a caller can leave it out, and the key is still written to
   * the bundle.
   */
  public data class ActionPlayerToExternalWebsite(
    public val url: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_player_to_external_website

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionPlayerToSubInside(isInside: Boolean): NavDirections =
        ActionPlayerToSubInside(isInside)

    /**
     * The action id and arguments come from NavMainGraphDirections, not from this class.
     */
    public fun actionMainToWebsite(): NavDirections =
        NavMainGraphDirections.actionMainToWebsite()

    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    public fun actionPlayerToExternalWebsite(url: String = ""): NavDirections =
        ActionPlayerToExternalWebsite(url)
  }
}
