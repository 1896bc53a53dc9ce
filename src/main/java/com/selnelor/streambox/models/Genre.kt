/*
 * A genre as an adapter item holding its shows, which default to empty.
 */
package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter

data class Genre(
    val id: String,
    val name: String,
    val shows: List<Show> = listOf(),
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.GENRE_GRID_TV_ITEM
}
