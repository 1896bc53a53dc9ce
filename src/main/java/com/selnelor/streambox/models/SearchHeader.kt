package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.providers.Provider

/**
 * The heading of one provider's results in the multi-provider search.
 */
data class SearchHeader(
    val provider: Provider,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.SEARCH_PROVIDER_HEADER_TV_ITEM
}
