package com.selnelor.streambox.fragments.manga_viewer

import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections

/**
 * Offers the manga viewer's two global navigation actions by delegating to NavMainGraphDirections;
 * with a private constructor, only the companion functions can be used.
 */
public class MangaViewerTvFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    public fun actionMainToWebsite(): NavDirections = NavMainGraphDirections.actionMainToWebsite()
  }
}
