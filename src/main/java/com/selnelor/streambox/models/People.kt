/*
 * A person as an adapter item, with an optional image and filmography, empty by default.
 */
package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter

data class People(
    val id: String,
    val name: String,
    val image: String? = null,
    val filmography: List<Show> = listOf(),
) : AppAdapter.Item {

    override var itemType: AppAdapter.Type = AppAdapter.Type.PEOPLE_TV_ITEM
}
