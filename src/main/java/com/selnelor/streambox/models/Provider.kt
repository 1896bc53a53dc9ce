package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter

/**
 * A content provider as a list item.
 */
class Provider(
    val name: String,
    val logo: String,
    val language: String,
    val provider: com.selnelor.streambox.providers.Provider,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.PROVIDER_TV_ITEM
}
