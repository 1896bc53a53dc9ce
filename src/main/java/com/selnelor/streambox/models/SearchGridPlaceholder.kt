package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.providers.Provider

/**
 * One of the cells shown while a provider's search results load.
 */
data class SearchGridPlaceholder(
    val provider: Provider,
    val slot: Int,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.SEARCH_GRID_PLACEHOLDER_TV_ITEM
}
