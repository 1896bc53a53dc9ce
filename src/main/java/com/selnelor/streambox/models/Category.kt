package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter

/**
 * A named row of items, as on the home screen.
 */
data class Category(
    val name: String,
    val list: List<AppAdapter.Item>,
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.CATEGORY_TV_ITEM
}
