package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.providers.Provider

/**
 * The "see more" entry after one provider's results in the multi-provider search.
 */
data class SearchSeeMore(
    val provider: Provider,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.SEARCH_SEE_MORE_TV_ITEM
}
