package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.providers.Provider

/**
 * One of the cells shown while a provider's categories load (search with an empty query).
 */
data class SearchCategoryGridPlaceholder(
    val provider: Provider,
    val slot: Int,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.SEARCH_CATEGORY_GRID_PLACEHOLDER_TV_ITEM
}
